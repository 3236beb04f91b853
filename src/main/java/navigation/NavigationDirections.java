package navigation;

import android.os.Bundle;

import androidx.navigation.NavDirections;

/** A navigation action that builds its arguments with toBundle(). */
public interface NavigationDirections extends NavDirections {
    Bundle toBundle();

    @Override
    default Bundle getArguments() {
        return toBundle();
    }
}
