/*
 * Context-available listener for AuthActivityBase that marks the activity as injected the first
 * time it runs; it assigns no fields.
 */
package app.di;

import com.ixdebex.AuthActivity;

import dagger.hilt.android.components.ActivityComponent;

public final class AuthActivityInjector implements androidx.activity.contextaware.OnContextAvailableListener {
    public final AuthActivityBase activity;

    public AuthActivityInjector(AuthActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        if (!activity.injected) {
            // The flag is set before the casts, so a failing cast still leaves it true and the
            // work is not retried.
            activity.injected = true;
            // AuthActivity has no injected members; only the component and activity types are checked.
            ActivityComponent component = (ActivityComponent) activity.generatedComponent();
            AuthActivity authActivity = (AuthActivity) activity;
        }
    }
}
