package app.typeface;

import android.content.Context;
import android.net.Uri;

import androidx.core.graphics.TypefaceCompatUtil;

import java.nio.MappedByteBuffer;

/** Font files opened from a font provider (androidx.core's TypefaceCompatUtil). */
public final class FontFiles {
    private FontFiles() {
    }

    /** The file behind uri mapped into memory; null when it cannot be opened. */
    public static MappedByteBuffer map(Context context, Uri uri) {
        return (MappedByteBuffer) TypefaceCompatUtil.mmap(context, null, uri);
    }
}
