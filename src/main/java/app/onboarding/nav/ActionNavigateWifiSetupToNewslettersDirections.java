/*
 * Describes the move from Wi-Fi setup to newsletters with the isOnboarding and isDevMenu flags.
 * actionWifiSetupToNewsletters stores only isOnboarding in the public arguments map. getArguments
 * copies both flags into a Bundle, with false for any absent key, and getActionId names the
 * action. equals checks key presence and values, while hashCode and toString use the getters.
 */
package app.onboarding.nav;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ixdebex.R;

import java.util.HashMap;

/**
 * Action from Wi-Fi setup straight to newsletters. It carries the same two flags as the action
 * from the completed screen, but getActionId() returns a different action id.
 */
public final class ActionNavigateWifiSetupToNewslettersDirections implements androidx.navigation.NavDirections {
    /**
     * Holds Boolean values by name. The unboxing casts in getArguments throw on a null or
     * non-Boolean value, while the getters read those as false.
     */
    public final HashMap arguments = new HashMap();

    // The action with the given onboarding flag.
    @SuppressWarnings("unchecked")
    @NonNull
    public static ActionNavigateWifiSetupToNewslettersDirections actionWifiSetupToNewsletters(boolean isOnboarding) {
        ActionNavigateWifiSetupToNewslettersDirections directions = new ActionNavigateWifiSetupToNewslettersDirections();
        // Autoboxed to Boolean. isDevMenu stays absent, so the Bundle gets false for it and its
        // getter returns false. equals still tells this instance apart from one holding an
        // explicit false.
        directions.arguments.put("isOnboarding", isOnboarding);
        return directions;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("isOnboarding")) {
            boolean isOnboarding = (boolean) arguments.get("isOnboarding");
            __result.putBoolean("isOnboarding", isOnboarding);
        } else {
            __result.putBoolean("isOnboarding", false);
        }
        // After the factory alone this key is absent, so the else branch writes false.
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
        return R.id.action_navigate_wifiSetup_to_newsletters;
    }

    public boolean getIsOnboarding() {
        // False when the key is absent or holds anything but Boolean.TRUE.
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
        ActionNavigateWifiSetupToNewslettersDirections that = (ActionNavigateWifiSetupToNewslettersDirections) object;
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
        // Example: the factory with true and no isDevMenu gives 32, then 992, then 30752 plus the
        // action id. With false it gives 31, 961, then 29791 plus the id.
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionNavigateWifiSetupToNewsletters(actionId=" + getActionId() + "){"
                + "isOnboarding=" + getIsOnboarding()
                + ", isDevMenu=" + getIsDevMenu()
                + "}";
    }
}
