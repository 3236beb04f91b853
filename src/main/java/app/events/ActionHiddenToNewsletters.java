/*
 * Navigation directions for the action whose id getActionId returns, carrying two optional boolean
 * flags in a raw map. Boolean values stored in the public arguments map under "isOnboarding" and
 * "isDevMenu" are copied into a Bundle by getArguments, which writes false for any absent key, so
 * the destination always receives both keys. The getters, equals, hashCode and toString all read
 * the same map.
 */
package app.events;

import android.os.Bundle;

import com.ixdebex.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ActionHiddenToNewsletters implements NavDirections {
    /**
     * Keyed by argument name. getArguments casts and unboxes each present value, so a present key
     * mapped to null or to a non-Boolean throws there instead of falling back to false.
     */
    public final HashMap arguments = new HashMap();

    @Override // NavDirections
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap hashMap = this.arguments;
        if (hashMap.containsKey("isOnboarding")) {
            bundle.putBoolean("isOnboarding", ((Boolean) hashMap.get("isOnboarding")).booleanValue());
        } else {
            bundle.putBoolean("isOnboarding", false);
        }
        // Handled like isOnboarding: if the key is absent, false is written.
        if (hashMap.containsKey("isDevMenu")) {
            bundle.putBoolean("isDevMenu", ((Boolean) hashMap.get("isDevMenu")).booleanValue());
        } else {
            bundle.putBoolean("isDevMenu", false);
        }
        return bundle;
    }

    @Override // NavDirections
    public final int getActionId() {
        return R.id.actionNavigationHiddenToNavigationNewsletters;
    }

    /**
     * An absent key reads as false, the default that getArguments writes.
     */
    public final boolean getIsDevMenu() {
        return Boolean.TRUE.equals(this.arguments.get("isDevMenu"));
    }

    public final boolean getIsOnboarding() {
        return Boolean.TRUE.equals(this.arguments.get("isOnboarding"));
    }

    /**
     * Reads both flags, an absent one as false. For onboarding true and dev menu false: ((1
     * + 31) * 31 + 0) * 31 + id = 30752 + id.
     */
    public final int hashCode() {
        return ((((getIsOnboarding() ? 1 : 0) + 31) * 31) + (getIsDevMenu() ? 1 : 0)) * 31 + R.id.actionNavigationHiddenToNavigationNewsletters;
    }

    public final String toString() {
        return "ActionNavigationHiddenToNavigationNewsletters(actionId=" + R.id.actionNavigationHiddenToNavigationNewsletters + "){isOnboarding=" + getIsOnboarding() + ", isDevMenu=" + getIsDevMenu() + "}";
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && ActionHiddenToNewsletters.class == obj.getClass()) {
            ActionHiddenToNewsletters actionHiddenToNewsletters = (ActionHiddenToNewsletters) obj;
            // Presence and value are compared per key. An absent flag and one set to false are
            // unequal here, though getArguments writes the same Bundle for both and hashCode gives
            // both the same value.
            if (this.arguments.containsKey("isOnboarding") != actionHiddenToNewsletters.arguments.containsKey("isOnboarding") || getIsOnboarding() != actionHiddenToNewsletters.getIsOnboarding() || this.arguments.containsKey("isDevMenu") != actionHiddenToNewsletters.arguments.containsKey("isDevMenu") || getIsDevMenu() != actionHiddenToNewsletters.getIsDevMenu()) {
                return false;
            }
            return true;
        }
        return false;
    }
}
