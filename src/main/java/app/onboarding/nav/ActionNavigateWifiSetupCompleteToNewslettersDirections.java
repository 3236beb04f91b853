/*
 * Packs two boolean flags for the newsletters destination into a Bundle through getArguments,
 * under the action id from getActionId. Values are kept only in the public arguments map.
 * getArguments writes false for an absent key, and the getters read absent or non-true values as
 * false. equals compares key presence as well as values, while hashCode and toString use only the
 * getter results.
 */
package app.onboarding.nav;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ixdebex.R;

import java.util.HashMap;

/**
 * Navigation action to the newsletters screen carrying isOnboarding and isDevMenu. getArguments() builds the
 * argument bundle and getActionId() gives the action id.
 */
public final class ActionNavigateWifiSetupCompleteToNewslettersDirections implements androidx.navigation.NavDirections {
    /**
     * Raw map keyed by argument name. getArguments unboxes each stored value with a boolean cast,
     * so a non-Boolean value throws ClassCastException there and a stored null throws
     * NullPointerException.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("isOnboarding")) {
            boolean isOnboarding = (boolean) arguments.get("isOnboarding");
            __result.putBoolean("isOnboarding", isOnboarding);
        } else {
            // With this default, every Bundle returned holds both keys.
            __result.putBoolean("isOnboarding", false);
        }
        if (arguments.containsKey("isDevMenu")) {
            boolean isDevMenu = (boolean) arguments.get("isDevMenu");
            __result.putBoolean("isDevMenu", isDevMenu);
        } else {
            __result.putBoolean("isDevMenu", false);
        }
        return __result;
    }

    @Override
    public int getActionId() {
        return R.id.action_navigate_wifiSetupComplete_to_newsletters;
    }

    public boolean getIsOnboarding() {
        // Boolean.TRUE.equals gives false for an absent key, a null or a non-Boolean value, so
        // this never throws.
        return Boolean.TRUE.equals(arguments.get("isOnboarding"));
    }

    public boolean getIsDevMenu() {
        return Boolean.TRUE.equals(arguments.get("isDevMenu"));
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionNavigateWifiSetupCompleteToNewslettersDirections that = (ActionNavigateWifiSetupCompleteToNewslettersDirections) object;
        // An absent key and an explicit false read the same through the getter, yet this check
        // makes such instances unequal.
        if (arguments.containsKey("isOnboarding") != that.arguments.containsKey("isOnboarding")) {
            return false;
        }
        if (getIsOnboarding() != that.getIsOnboarding()) {
            return false;
        }
        if (arguments.containsKey("isDevMenu") != that.arguments.containsKey("isDevMenu")) {
            return false;
        }
        if (getIsDevMenu() != that.getIsDevMenu()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getIsOnboarding() ? 1 : 0);
        result = 31 * result + (getIsDevMenu() ? 1 : 0);
        // Example: with both flags false the result goes 1, 31, 961, then 29791 plus the action
        // id. With only isOnboarding true it goes 32, 992, then 30752 plus the id.
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionNavigateWifiSetupCompleteToNewsletters(actionId=" + getActionId() + "){"
                + "isOnboarding=" + getIsOnboarding()
                + ", isDevMenu=" + getIsDevMenu()
                + "}";
    }
}
