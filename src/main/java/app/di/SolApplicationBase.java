/*
 * Application base that owns the application component manager and injects the SolApplication
 * subclass once, at the start of onCreate and before super.onCreate().
 */
package app.di;

import android.app.Application;

import com.ixdebex.SolApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class SolApplicationBase extends Application implements GeneratedComponentManager<Object> {
    public boolean injected = false;
    /**
     * The supplier is handed to the manager, which calls it to build the SingletonComponent bound
     * to this application.
     */
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(() -> new SingletonComponent(this));

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            ((ApplicationInjector) componentManager.generatedComponent()).injectApplication((SolApplication) this);
        }
        super.onCreate();
    }
}
