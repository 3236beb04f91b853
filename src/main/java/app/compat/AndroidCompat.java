/*
 * Reads Android's Build.VERSION.SDK_INT by reflection once, when SdkIntHolder is first
 * initialized, and keeps it only if it is a positive Integer, otherwise null.
 */
package app.compat;

import app.platform.PlatformSupport;

public final class AndroidCompat extends PlatformSupport {

    public static final class SdkIntHolder {
        public static final Integer sdkInt;

        static {
            Object field;
            try {
                field = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            } catch (Throwable unused) {
                field = null;
            }
            field = field instanceof Integer ? (Integer) field : null;
            sdkInt = field != null && ((Number) field).intValue() > 0 ? (Integer) field : null;
        }
    }


}
