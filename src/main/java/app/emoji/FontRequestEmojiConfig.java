package app.emoji;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import app.fonts.FontResult;
import androidx.core.util.Preconditions;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** emoji2's FontRequestEmojiCompatConfig: the emoji font fetched from a font provider. */
public final class FontRequestEmojiConfig {
    private FontRequestEmojiConfig() {
    }

    /** FontProviderHelper: asks the font provider for the fonts of a request. */
    public static class FontProviderHelper {
        public FontsContractCompat.FontFamilyResult fetchFonts(Context context, FontRequest request)
                throws PackageManager.NameNotFoundException {
            return FontsContractCompat.fetchFonts(context, null, request);
        }
    }

    /**
     * FontRequestMetadataLoader: a context, the font request and the helper that fetches it; under lock the
     * executor the load runs on and the callback it reports to, both dropped by cleanUp.
     */
    public static final class FontRequestMetadataLoader {
        public final Context context;
        public final FontRequest fontRequest;
        public final FontProviderHelper helper;
        public final Object lock = new Object();
        public Executor executor;
        public EmojiCompatTypes.LoaderCallback callback;

        public FontRequestMetadataLoader(Context context, FontRequest fontRequest, FontProviderHelper helper) {
            this.context = Preconditions.checkNotNull(context, "Context cannot be null").getApplicationContext();
            this.fontRequest = Preconditions.checkNotNull(fontRequest, "FontRequest cannot be null");
            this.helper = helper;
        }

        /** load: remembers callback and starts the load on the executor, a single worker one when none is set. */
        public void load(EmojiCompatTypes.LoaderCallback callback) {
            Preconditions.checkNotNull(callback, "LoaderCallback cannot be null");
            synchronized (lock) {
                this.callback = callback;
                if (executor == null) {
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
                    executor.allowCoreThreadTimeOut(true);
                    this.executor = executor;
                }
                this.executor.execute(new DispatchTask(this, 0));
            }
        }

        /** retrieveFontInfo: the first font of the provider's answer. */
        public FontResult retrieveFontInfo() {
            FontsContractCompat.FontFamilyResult result;
            try {
                result = helper.fetchFonts(context, fontRequest);
            } catch (PackageManager.NameNotFoundException e) {
                throw new RuntimeException("provider not found", e);
            }
            if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
                throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
            }
            FontsContractCompat.FontInfo[] fonts = result.getFonts();
            if (fonts == null || fonts.length == 0) {
                throw new RuntimeException("fetchFonts failed (empty result)");
            }
            return new FontResult(fonts[0]);
        }

        /** cleanUp: the load is over, so neither its callback nor its executor is kept. */
        public void cleanUp() {
            synchronized (lock) {
                callback = null;
                executor = null;
            }
        }
    }
}
