/*
 * Navigation action that carries two optional boolean flags, isOnboarding and isDevMenu, in a map
 * and resolves to a fixed action id. getArguments turns the map into a Bundle and writes false for
 * any flag that is absent. The getters, equals, hashCode and toString all read the same map, so
 * each of them sees whatever callers last put into it.
 */
package app.onboarding.nav;

import android.os.Bundle;

import com.ixdebex.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ActionNavigatePairGlassesToNewsletters implements NavDirections {
    /**
     * Starts empty because no constructor fills it, so callers add Boolean values under
     * "isOnboarding" and "isDevMenu". A value of any other type makes the cast in getArguments
     * throw ClassCastException.
     */
    public final HashMap arguments = new HashMap();

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // An absent key becomes false, so the resulting Bundle always holds both flags.
        if (arguments.containsKey("isOnboarding")) {
            bundle.putBoolean("isOnboarding", ((Boolean) arguments.get("isOnboarding")).booleanValue());
        } else {
            bundle.putBoolean("isOnboarding", false);
        }
        if (arguments.containsKey("isDevMenu")) {
            bundle.putBoolean("isDevMenu", ((Boolean) arguments.get("isDevMenu")).booleanValue());
        } else {
            bundle.putBoolean("isDevMenu", false);
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_navigatePairGlassesToNewsletters;
    }

    public boolean getIsDevMenu() {
        // Boolean.TRUE.equals reads an absent or null entry as false instead of throwing on
        // unboxing.
        return Boolean.TRUE.equals(arguments.get("isDevMenu"));
    }

    public boolean getIsOnboarding() {
        return Boolean.TRUE.equals(arguments.get("isOnboarding"));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            ActionNavigatePairGlassesToNewsletters action = (ActionNavigatePairGlassesToNewsletters) obj;
            // Key presence is compared as well as the value, so an action with isDevMenu
            // explicitly false is not equal to one with no entry, even though both read false.
            if (arguments.containsKey("isOnboarding") != action.arguments.containsKey("isOnboarding") || getIsOnboarding() != action.getIsOnboarding() || arguments.containsKey("isDevMenu") != action.arguments.containsKey("isDevMenu") || getIsDevMenu() != action.getIsDevMenu()) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Only the values are hashed, not key presence. For example, both flags true gives ((1 +
        // 31) * 31 + 1) * 31 = 30783, and the action id is then added.
        return ((((getIsOnboarding() ? 1 : 0) + 31) * 31) + (getIsDevMenu() ? 1 : 0)) * 31 + getActionId();
    }

    public String toString() {
        return "ActionNavigatePairGlassesToNewsletters(actionId=" + getActionId() + ")" + "{isOnboarding=" + getIsOnboarding() + ", isDevMenu=" + getIsDevMenu() + "}";
    }
}
