package app.emoji;

/**
 * emoji2's EmojiCompat, as far as the emoji code names it: its SpanFactory, its MetadataRepoLoaderCallback
 * (LoaderCallback) and its Config.
 */
public final class EmojiCompatTypes {
    private EmojiCompatTypes() {
    }

    /** Makes the span that draws a matched emoji. */
    public static class SpanFactory {
        public EmojiSpan createSpan(EmojiGlyphInfo rasterizer) {
            return new GlyphSpan(rasterizer);
        }
    }

    /** What a metadata loader reports to: onFailed when loading failed, onLoaded with the loaded metadata. */
    public abstract static class LoaderCallback {
        public abstract void onFailed(Throwable throwable);

        public abstract void onLoaded(EmojiMetadataTree metadataRepo);
    }

    /** Config: loader is the loader that fetches the emoji metadata. */
    public static class Config {
        public final FontRequestEmojiConfig.FontRequestMetadataLoader loader;

        public Config(FontRequestEmojiConfig.FontRequestMetadataLoader loader) {
            this.loader = loader;
        }
    }
}
