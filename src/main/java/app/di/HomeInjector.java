/*
 * Contract the activity component implements to fill HomeActivity fields.
 */
package app.di;

import com.ixdebex.HomeActivity;

public interface HomeInjector {
    void injectHome(HomeActivity homeActivity);
}
