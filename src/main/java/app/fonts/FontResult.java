package app.fonts;

import android.net.Uri;

import androidx.core.provider.FontsContractCompat;

/** One font a font provider answered with (androidx.core's FontInfo), its uri and result code as fields. */
public final class FontResult extends FontsContractCompat.FontInfo {
    public final Uri uri;
    public final int resultCode;

    public FontResult(FontsContractCompat.FontInfo info) {
        super(info.getUri(), info.getTtcIndex(), info.getWeight(), info.isItalic(), info.getResultCode());
        this.uri = info.getUri();
        this.resultCode = info.getResultCode();
    }
}
