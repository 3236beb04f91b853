/*
 * Reads the Parcelable stored under "type" as a WifiConnectionType through the typed getParcelable
 * overload and returns it as Object. The result is null when the key is missing or holds another
 * type.
 */
package app.onboarding.nav;

import android.os.Bundle;

import com.ixdebex.ui.onboading.WifiConnectionType;

public final class WifiConnectionTypeReader {

    public static Object getWifiConnectionType(Bundle bundle) {
        return bundle.getParcelable("type", WifiConnectionType.class);
    }
}
