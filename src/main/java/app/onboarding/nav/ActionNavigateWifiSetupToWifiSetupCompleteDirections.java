/*
 * Carries a single isOnboarding flag for the move from Wi-Fi setup to its completed screen. The
 * factory stores the flag in the public arguments map. getArguments copies it into a Bundle, with
 * false when absent, and getActionId names the action. equals compares key presence and value;
 * hashCode and toString use the getter.
 */
package app.onboarding.nav;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ixdebex.R;

import java.util.HashMap;

/**
 * An instance made with new rather than the factory has an empty map and still yields a Bundle
 * with isOnboarding false.
 */
public final class ActionNavigateWifiSetupToWifiSetupCompleteDirections implements androidx.navigation.NavDirections {
    public final HashMap arguments = new HashMap();

    // The action with the given onboarding flag.
    @SuppressWarnings("unchecked")
    @NonNull
    public static ActionNavigateWifiSetupToWifiSetupCompleteDirections actionWifiSetupToWifiSetupComplete(boolean isOnboarding) {
        ActionNavigateWifiSetupToWifiSetupCompleteDirections directions = new ActionNavigateWifiSetupToWifiSetupCompleteDirections();
        // Autoboxed to Boolean, which the unboxing cast in getArguments needs.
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
        return __result;
    }

    @Override
    public int getActionId() {
        return R.id.action_navigate_wifiSetup_to_wifiSetupComplete;
    }

    public boolean getIsOnboarding() {
        return Boolean.TRUE.equals(arguments.get("isOnboarding"));
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionNavigateWifiSetupToWifiSetupCompleteDirections that = (ActionNavigateWifiSetupToWifiSetupCompleteDirections) object;
        // Presence is compared first, so an empty map and an explicit false are unequal though
        // both read false.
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
        result = 31 * result + (getIsOnboarding() ? 1 : 0);
        // Example: isOnboarding false gives 1, 31, then 961 plus the action id. True gives 32,
        // then 992 plus the id.
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionNavigateWifiSetupToWifiSetupComplete(actionId=" + getActionId() + "){"
                + "isOnboarding=" + getIsOnboarding()
                + "}";
    }
}
