package androidx.emoji2.text;

import app.emoji.EmojiGlyphInfo;
import app.emoji.EmojiMetadataTree;
import app.emoji.EmojiSpan;
import app.emoji.GlyphSpan;

/**
 * emoji2's EmojiCompat, as far as the emoji code names it: d_2 its SpanFactory, h_2 its MetadataRepoLoaderCallback,
 * c_3 its Config.
 */
public final class c_2 {
    private c_2() {
    }

    /** Makes the span that draws a matched emoji. */
    public static class d_2 {
        public EmojiSpan createSpan(EmojiGlyphInfo rasterizer) {
            return new GlyphSpan(rasterizer);
        }
    }

    /** What a metadata loader reports to: a when loading failed, b with the loaded metadata. */
    public abstract static class h_2 {
        public abstract void a(Throwable throwable);

        public abstract void b(EmojiMetadataTree metadataRepo);
    }

    /** Config: a is the loader that fetches the emoji metadata. */
    public static class c_3 {
        public final e_2.b_2 a;

        public c_3(e_2.b_2 loader) {
            this.a = loader;
        }
    }
}
