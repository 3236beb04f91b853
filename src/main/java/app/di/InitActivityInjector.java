/*
 * Context-available listener that, on its first run for an InitActivityBase, asks the activity's
 * component to inject it as an InitActivity; later runs do nothing.
 */
package app.di;

import com.ixdebex.InitActivity;

public final class InitActivityInjector implements androidx.activity.contextaware.OnContextAvailableListener {
    public final InitActivityBase activity;

    public InitActivityInjector(InitActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        if (!activity.injected) {
            activity.injected = true;
            ((InitInjector) activity.generatedComponent()).injectInit((InitActivity) activity);
        }
    }
}
