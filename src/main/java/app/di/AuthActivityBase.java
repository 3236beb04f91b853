/*
 * Activity base that creates its ActivityComponentManager on demand and registers an injector to
 * run when the context becomes available. It routes the default view model factory through Hilt
 * and keeps a SavedStateHandleHolder from onCreate until onDestroy.
 */
package app.di;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class AuthActivityBase extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that a manager published inside the lock is seen fully built by threads that
     * read it without locking.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set by AuthActivityInjector so its work runs at most once for this instance.
     */
    public boolean injected = false;
    public SavedStateHandleHolder savedStateHandleHolder;

    public AuthActivityBase() {
        // The listener fires when androidx makes the context available during super.onCreate,
        // which is before any subclass code that follows that call.
        addOnContextAvailableListener(new AuthActivityInjector(this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        // Wraps the platform default, so view models registered with Hilt come from the component
        // and all others fall back to defaultFactory.
        return DefaultViewModelFactories.getActivityFactory(this, defaultFactory);
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the unlocked test skips the lock once the manager is set, and
        // the second test inside the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are stored only when the application implements GeneratedComponentManager. Otherwise
        // savedStateHandleHolder stays null and onDestroy skips clearing.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
            savedStateHandleHolder = holder;
            // Extras are set only when the holder reports itself invalid, so a holder that is
            // already valid keeps the extras it has.
            if (holder.isInvalid()) {
                holder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
