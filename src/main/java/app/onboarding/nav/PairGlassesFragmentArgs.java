/*
 * Reads the two required flags, isOnboarding and isAnotherReader, from a Bundle into a map and
 * rejects the Bundle when either flag is missing. Equality and hashing compare both flags, and
 * each getter unboxes its stored Boolean directly. An instance created with the implicit
 * constructor has an empty map, so its getters throw NullPointerException.
 */
package app.onboarding.nav;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class PairGlassesFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public static PairGlassesFragmentArgs fromBundle(Bundle bundle) {
        PairGlassesFragmentArgs pairGlassesFragmentArgs = new PairGlassesFragmentArgs();
        // The class loader must be set before the Bundle is read.
        bundle.setClassLoader(PairGlassesFragmentArgs.class.getClassLoader());
        // isOnboarding is checked first, so a Bundle missing both keys produces the error naming
        // isOnboarding and never reaches the isAnotherReader check.
        if (bundle.containsKey("isOnboarding")) {
            pairGlassesFragmentArgs.arguments.put("isOnboarding", Boolean.valueOf(bundle.getBoolean("isOnboarding")));
            if (bundle.containsKey("isAnotherReader")) {
                pairGlassesFragmentArgs.arguments.put("isAnotherReader", Boolean.valueOf(bundle.getBoolean("isAnotherReader")));
                return pairGlassesFragmentArgs;
            }
            // No default exists, so a Bundle with isOnboarding but without isAnotherReader fails
            // with IllegalArgumentException instead of falling back to false.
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
            PairGlassesFragmentArgs pairGlassesFragmentArgs = (PairGlassesFragmentArgs) obj;
            if (arguments.containsKey("isOnboarding") != pairGlassesFragmentArgs.arguments.containsKey("isOnboarding") || getIsOnboarding() != pairGlassesFragmentArgs.getIsOnboarding() || arguments.containsKey("isAnotherReader") != pairGlassesFragmentArgs.arguments.containsKey("isAnotherReader") || getIsAnotherReader() != pairGlassesFragmentArgs.getIsAnotherReader()) {
                return false;
            }
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // For example, both flags true gives (1 + 31) * 31 + 1 = 993. Equal instances always hash
        // the same because both values feed the hash.
        return ((getIsOnboarding() ? 1 : 0) + 31) * 31 + (getIsAnotherReader() ? 1 : 0);
    }

    public final String toString() {
        return "PairGlassesFragmentArgs{isOnboarding=" + getIsOnboarding() + ", isAnotherReader=" + getIsAnotherReader() + "}";
    }
}
