package app.di;

import android.app.Application;

import com.ixdebex.SolApplication;

/**
 * Base for SolApplication. The component manager is created eagerly with the instance.
 */
public abstract class SolApplicationBase extends Application implements f8.b_2 {
    public boolean injected = false;
    public final c8.d_2 componentManager = new c8.d_2(new Object() {});

    @Override
    public final Object a() {
        return componentManager.a();
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate(), so fields are set before the base code runs. The
        // flag limits it to once per instance.
        if (!injected) {
            injected = true;
            ((ApplicationInjector) componentManager.a()).injectApplication((SolApplication) this);
        }
        super.onCreate();
    }
}
