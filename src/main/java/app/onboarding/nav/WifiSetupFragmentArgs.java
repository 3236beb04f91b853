/*
 * Parses the Wi-Fi setup screen's two required flags, isOnboarding and isAnotherReader, from a
 * navigation Bundle. fromBundle stores both in the public arguments map or throws, so the getters
 * never fail on an instance it returns. equals, hashCode and toString read through those getters.
 */
package app.onboarding.nav;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

public final class WifiSetupFragmentArgs implements androidx.navigation.NavArgs {
    public final HashMap arguments = new HashMap();

    @NonNull
    public static WifiSetupFragmentArgs fromBundle(@NonNull Bundle bundle) {
        WifiSetupFragmentArgs __result = new WifiSetupFragmentArgs();
        bundle.setClassLoader(WifiSetupFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("isOnboarding")) {
            boolean isOnboarding;
            isOnboarding = bundle.getBoolean("isOnboarding");
            __result.arguments.put("isOnboarding", isOnboarding);
        } else {
            // No default exists, so a Bundle lacking isOnboarding fails here before
            // isAnotherReader is read.
            throw new IllegalArgumentException("Required argument \"isOnboarding\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("isAnotherReader")) {
            boolean isAnotherReader;
            isAnotherReader = bundle.getBoolean("isAnotherReader");
            __result.arguments.put("isAnotherReader", isAnotherReader);
        } else {
            // Reached only when isOnboarding was present, so the exception names the first missing
            // key.
            throw new IllegalArgumentException("Required argument \"isAnotherReader\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public boolean getIsOnboarding() {
        // Unboxes the stored value. On an instance built with new the map is empty, and this
        // throws NullPointerException.
        return (boolean) arguments.get("isOnboarding");
    }

    public boolean getIsAnotherReader() {
        return (boolean) arguments.get("isAnotherReader");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        WifiSetupFragmentArgs that = (WifiSetupFragmentArgs) object;
        // Presence can differ only between instances not made by fromBundle, since fromBundle
        // always sets both keys.
        if (arguments.containsKey("isOnboarding") != that.arguments.containsKey("isOnboarding")) {
            return false;
        }
        if (getIsOnboarding() != that.getIsOnboarding()) {
            return false;
        }
        if (arguments.containsKey("isAnotherReader") != that.arguments.containsKey("isAnotherReader")) {
            return false;
        }
        if (getIsAnotherReader() != that.getIsAnotherReader()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getIsOnboarding() ? 1 : 0);
        // Example: both true gives 32, then 993; both false gives 31, then 961.
        result = 31 * result + (getIsAnotherReader() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "WifiSetupFragmentArgs{"
                + "isOnboarding=" + getIsOnboarding()
                + ", isAnotherReader=" + getIsAnotherReader()
                + "}";
    }
}
