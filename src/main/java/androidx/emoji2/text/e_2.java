package androidx.emoji2.text;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import app.emoji.DispatchTask;
import app.fonts.FontResult;
import androidx.core.util.Preconditions;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** emoji2's FontRequestEmojiCompatConfig: the emoji font fetched from a font provider. */
public final class e_2 {
    private e_2() {
    }

    /** FontProviderHelper: asks the font provider for the fonts of a request. */
    public static class a_2 {
        public FontsContractCompat.FontFamilyResult fetchFonts(Context context, FontRequest request)
                throws PackageManager.NameNotFoundException {
            return FontsContractCompat.fetchFonts(context, null, request);
        }
    }

    /**
     * FontRequestMetadataLoader: a context, the font request and the helper (c) that fetches it; under lock d the
     * executor (f) the load runs on and the callback (h) it reports to, both dropped by cleanUp (b).
     */
    public static final class b_2 {
        public final Context a;
        public final FontRequest fontRequest;
        public final a_2 c;
        public final Object d = new Object();
        public Executor f;
        public c_2.h_2 h;

        public b_2(Context context, FontRequest fontRequest, a_2 helper) {
            this.a = Preconditions.checkNotNull(context, "Context cannot be null").getApplicationContext();
            this.fontRequest = Preconditions.checkNotNull(fontRequest, "FontRequest cannot be null");
            this.c = helper;
        }

        /** load: remembers callback and starts the load on the executor, a single worker one when none is set. */
        public void a(c_2.h_2 callback) {
            Preconditions.checkNotNull(callback, "LoaderCallback cannot be null");
            synchronized (d) {
                h = callback;
                if (f == null) {
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
                    executor.allowCoreThreadTimeOut(true);
                    f = executor;
                }
                f.execute(new DispatchTask(this, 0));
            }
        }

        /** retrieveFontInfo: the first font of the provider's answer. */
        public FontResult c() {
            FontsContractCompat.FontFamilyResult result;
            try {
                result = c.fetchFonts(a, fontRequest);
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
        public void b() {
            synchronized (d) {
                h = null;
                f = null;
            }
        }
    }
}
