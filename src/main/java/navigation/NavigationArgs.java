package navigation;

import androidx.navigation.NavArgs;

/** A screen's navigation arguments, read with fromBundle(). */
public interface NavigationArgs extends NavArgs {
}
