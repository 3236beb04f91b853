/*
 * Context-available listener that, on its first run for a HomeActivityBase, asks the activity's
 * component to inject it as a HomeActivity; later runs do nothing.
 */
package app.di;

import com.ixdebex.HomeActivity;

public final class HomeActivityInjector implements androidx.activity.contextaware.OnContextAvailableListener {
    public final HomeActivityBase activity;

    public HomeActivityInjector(HomeActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        if (!activity.injected) {
            activity.injected = true;
            ((HomeInjector) activity.generatedComponent()).injectHome((HomeActivity) activity);
        }
    }
}
