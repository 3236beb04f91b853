/*
 * Navigation action whose constructor always stores both required flags, isOnboarding and
 * isAnotherReader, as Booleans in a map tied to a fixed action id. getArguments copies whichever
 * keys are present into a Bundle. The getters, equals, hashCode and toString all read back from
 * that same map.
 */
package app.onboarding.nav;

import android.os.Bundle;

import com.ixdebex.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ActionNavigatePairingCompleteToWifiSetup implements NavDirections {
    /**
     * The constructor fills both keys. Because the getters unbox without a null check, removing
     * either entry from this public map makes them throw NullPointerException.
     */
    public final HashMap arguments = new HashMap();

    public ActionNavigatePairingCompleteToWifiSetup(boolean isOnboarding, boolean isAnotherReader) {
        arguments.put("isOnboarding", Boolean.valueOf(isOnboarding));
        arguments.put("isAnotherReader", Boolean.valueOf(isAnotherReader));
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The presence checks never skip a key for an instance built by the constructor, unless
        // the map was changed afterwards.
        if (arguments.containsKey("isOnboarding")) {
            bundle.putBoolean("isOnboarding", (Boolean)arguments.get("isOnboarding"));
        }
        if (arguments.containsKey("isAnotherReader")) {
            bundle.putBoolean("isAnotherReader", (Boolean)arguments.get("isAnotherReader"));
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_navigatePairingCompleteToWifiSetup;
    }

    public boolean getIsAnotherReader() {
        return (Boolean)arguments.get("isAnotherReader");
    }

    public boolean getIsOnboarding() {
        return (Boolean)arguments.get("isOnboarding");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && this.getClass() == object.getClass()) {
            ActionNavigatePairingCompleteToWifiSetup action = (ActionNavigatePairingCompleteToWifiSetup)object;
            // Equal only when both keys match in presence and in value; the final value comparison
            // is made on the next line.
            if (arguments.containsKey("isOnboarding") == action.arguments.containsKey("isOnboarding") && getIsOnboarding() == action.getIsOnboarding() && arguments.containsKey("isAnotherReader") == action.arguments.containsKey("isAnotherReader")) {
                if (getIsAnotherReader() == action.getIsAnotherReader()) return true;
                return false;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For example, isOnboarding true and isAnotherReader false gives ((1 * 31 + 1) * 31 + 0) *
        // 31 = 30752, and the action id is then added.
        return ((1 * 31 + (getIsOnboarding() ? 1 : 0)) * 31 + (getIsAnotherReader() ? 1 : 0)) * 31 + R.id.action_navigatePairingCompleteToWifiSetup;
    }

    public String toString() {
        // The output shows the numeric resource id, followed by both flag values in braces.
        StringBuilder stringBuilder = new StringBuilder("ActionNavigatePairingCompleteToWifiSetup(actionId=");
        stringBuilder.append(R.id.action_navigatePairingCompleteToWifiSetup).append(")").append("{isOnboarding=").append(getIsOnboarding());
        stringBuilder.append(", isAnotherReader=").append(getIsAnotherReader()).append("}");
        return stringBuilder.toString();
    }
}
