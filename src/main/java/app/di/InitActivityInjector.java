package app.di;

import com.ixdebex.InitActivity;

/**
 * Injects InitActivity on the first context-available callback. Later callbacks see the injected
 * flag set and skip.
 */
public final class InitActivityInjector implements e.b_2 {
    public final InitActivityBase activity;

    public InitActivityInjector(InitActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void a(androidx.activity.i_2 context) {
        InitActivityBase activity = this.activity;
        if (!activity.injected) {
            activity.injected = true;
            ((InitInjector) activity.a()).injectInit((InitActivity) activity);
        }
    }
}
