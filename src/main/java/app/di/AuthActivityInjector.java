package app.di;

import com.ixdebex.AuthActivity;

/**
 * Runs when the activity's context becomes available. The injected flag turns every later callback
 * into a no-op.
 */
public final class AuthActivityInjector implements e.b_2 {
    public final AuthActivityBase activity;

    public AuthActivityInjector(AuthActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void a(androidx.activity.i_2 context) {
        AuthActivityBase activity = this.activity;
        if (!activity.injected) {
            activity.injected = true;
            // AuthActivity has no injected members; only the component and activity types are checked.
            ActivityComponent component = (ActivityComponent) activity.a();
            AuthActivity authActivity = (AuthActivity) activity;
        }
    }
}
