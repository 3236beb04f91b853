/*
 * Reads the isOnboarding flag for the Wi-Fi setup completed screen out of a navigation Bundle.
 * fromBundle always stores a value, false when the key is absent, and getIsOnboarding unboxes it.
 * equals, hashCode and toString are built on that getter.
 */
package app.onboarding.nav;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

public final class WifiSetupCompletedFragmentArgs implements androidx.navigation.NavArgs {
    public final HashMap arguments = new HashMap();

    @NonNull
    public static WifiSetupCompletedFragmentArgs fromBundle(@NonNull Bundle bundle) {
        WifiSetupCompletedFragmentArgs __result = new WifiSetupCompletedFragmentArgs();
        bundle.setClassLoader(WifiSetupCompletedFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("isOnboarding")) {
            boolean isOnboarding;
            isOnboarding = bundle.getBoolean("isOnboarding");
            __result.arguments.put("isOnboarding", isOnboarding);
        } else {
            // A missing flag is optional here and defaults to false, so fromBundle never throws
            // for it.
            __result.arguments.put("isOnboarding", false);
        }
        return __result;
    }

    public boolean getIsOnboarding() {
        // Unboxing cast: an instance made with new rather than fromBundle has an empty map, and
        // this throws NullPointerException.
        return (boolean) arguments.get("isOnboarding");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        WifiSetupCompletedFragmentArgs that = (WifiSetupCompletedFragmentArgs) object;
        if (arguments.containsKey("isOnboarding") != that.arguments.containsKey("isOnboarding")) {
            return false;
        }
        if (getIsOnboarding() != that.getIsOnboarding()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: true gives 31 + 1 = 32, false gives 31.
        result = 31 * result + (getIsOnboarding() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "WifiSetupCompletedFragmentArgs{"
                + "isOnboarding=" + getIsOnboarding()
                + "}";
    }
}
