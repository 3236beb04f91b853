/*
 * Rebuilds the destination's two boolean flags, isOnboarding and isDevMenu, from an incoming
 * Bundle and defaults each one to false when it is missing. The keys are the same ones
 * ActionNavigatePairGlassesToNewsletters writes. After fromBundle both map entries are always
 * present, which lets the unboxing getters run without null checks.
 */
package app.onboarding.nav;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class NewslettersFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public static NewslettersFragmentArgs fromBundle(Bundle bundle) {
        NewslettersFragmentArgs newslettersFragmentArgs = new NewslettersFragmentArgs();
        // Sets the class loader the Bundle uses for unparcelling before any key is read.
        bundle.setClassLoader(NewslettersFragmentArgs.class.getClassLoader());
        // A missing key is stored as Boolean.FALSE rather than left out, so presence checks in
        // equals always match between instances built here.
        if (bundle.containsKey("isOnboarding")) {
            newslettersFragmentArgs.arguments.put("isOnboarding", Boolean.valueOf(bundle.getBoolean("isOnboarding")));
        } else {
            newslettersFragmentArgs.arguments.put("isOnboarding", Boolean.FALSE);
        }
        if (bundle.containsKey("isDevMenu")) {
            newslettersFragmentArgs.arguments.put("isDevMenu", Boolean.valueOf(bundle.getBoolean("isDevMenu")));
        } else {
            newslettersFragmentArgs.arguments.put("isDevMenu", Boolean.FALSE);
        }
        return newslettersFragmentArgs;
    }

    /**
     * Unboxes directly. An instance made with the implicit constructor has an empty map and throws
     * NullPointerException here.
     */
    public final boolean getIsDevMenu() {
        return ((Boolean) arguments.get("isDevMenu")).booleanValue();
    }

    public final boolean getIsOnboarding() {
        return ((Boolean) arguments.get("isOnboarding")).booleanValue();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            NewslettersFragmentArgs newslettersFragmentArgs = (NewslettersFragmentArgs) obj;
            if (arguments.containsKey("isOnboarding") != newslettersFragmentArgs.arguments.containsKey("isOnboarding") || getIsOnboarding() != newslettersFragmentArgs.getIsOnboarding() || arguments.containsKey("isDevMenu") != newslettersFragmentArgs.arguments.containsKey("isDevMenu") || getIsDevMenu() != newslettersFragmentArgs.getIsDevMenu()) {
                return false;
            }
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Unlike the action class, no action id is added. For example, isOnboarding false and
        // isDevMenu true gives (0 + 31) * 31 + 1 = 962.
        return ((getIsOnboarding() ? 1 : 0) + 31) * 31 + (getIsDevMenu() ? 1 : 0);
    }

    public final String toString() {
        return "NewslettersFragmentArgs{isOnboarding=" + getIsOnboarding() + ", isDevMenu=" + getIsDevMenu() + "}";
    }
}
