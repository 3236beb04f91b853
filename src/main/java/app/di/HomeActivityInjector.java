package app.di;

import com.ixdebex.HomeActivity;

/**
 * Injects HomeActivity on the first context-available callback. Later callbacks see the injected
 * flag set and skip.
 */
public final class HomeActivityInjector implements e.b_2 {
    public final HomeActivityBase activity;

    public HomeActivityInjector(HomeActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void a(androidx.activity.i_2 context) {
        HomeActivityBase activity = this.activity;
        if (!activity.injected) {
            activity.injected = true;
            ((HomeInjector) activity.a()).injectHome((HomeActivity) activity);
        }
    }
}
