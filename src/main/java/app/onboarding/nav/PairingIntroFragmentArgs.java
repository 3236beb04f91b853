/*
 * Reads the two required flags, isOnboarding and isAnotherReader, from a Bundle and throws
 * IllegalArgumentException naming the first one that is missing. Once the flags are stored in the
 * map, the getters, equals, hashCode and toString read only from that map. fromBundle always fills
 * both entries, whereas the implicit constructor leaves the map empty and the getters then throw
 * on unboxing.
 */
package app.onboarding.nav;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class PairingIntroFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public static PairingIntroFragmentArgs fromBundle(Bundle bundle) {
        PairingIntroFragmentArgs pairingIntroFragmentArgs = new PairingIntroFragmentArgs();
        // The loader is set before any read so that the Bundle unparcels with this class's loader.
        bundle.setClassLoader(PairingIntroFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("isOnboarding")) {
            pairingIntroFragmentArgs.arguments.put("isOnboarding", Boolean.valueOf(bundle.getBoolean("isOnboarding")));
            // This point is reached only when isOnboarding is present, so a successful return
            // always carries both entries.
            if (bundle.containsKey("isAnotherReader")) {
                pairingIntroFragmentArgs.arguments.put("isAnotherReader", Boolean.valueOf(bundle.getBoolean("isAnotherReader")));
                return pairingIntroFragmentArgs;
            }
            // A missing isAnotherReader is an error rather than a default, even when isOnboarding
            // was read successfully.
            throw new IllegalArgumentException("Required argument \"isAnotherReader\" is missing and does not have an android:defaultValue");
        }
        throw new IllegalArgumentException("Required argument \"isOnboarding\" is missing and does not have an android:defaultValue");
    }

    public final boolean getIsAnotherReader() {
        return ((Boolean) arguments.get("isAnotherReader")).booleanValue();
    }

    public final boolean getIsOnboarding() {
        return ((Boolean) arguments.get("isOnboarding")).booleanValue();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            PairingIntroFragmentArgs pairingIntroFragmentArgs = (PairingIntroFragmentArgs) obj;
            // Both presence and value are compared for each key, although after fromBundle the
            // presence checks always agree.
            if (arguments.containsKey("isOnboarding") != pairingIntroFragmentArgs.arguments.containsKey("isOnboarding") || getIsOnboarding() != pairingIntroFragmentArgs.getIsOnboarding() || arguments.containsKey("isAnotherReader") != pairingIntroFragmentArgs.arguments.containsKey("isAnotherReader") || getIsAnotherReader() != pairingIntroFragmentArgs.getIsAnotherReader()) {
                return false;
            }
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // For example, both flags false gives (0 + 31) * 31 + 0 = 961.
        return ((getIsOnboarding() ? 1 : 0) + 31) * 31 + (getIsAnotherReader() ? 1 : 0);
    }

    public final String toString() {
        return "PairingIntroFragmentArgs{isOnboarding=" + getIsOnboarding() + ", isAnotherReader=" + getIsAnotherReader() + "}";
    }
}
