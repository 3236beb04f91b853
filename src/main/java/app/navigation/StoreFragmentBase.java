/*
 * Base class for StoreFragment that ties dependency injection to the fragment lifecycle. On attach
 * it wraps the host context in a FragmentContextWrapper, lazily builds one ComponentManager, and
 * injects the fragment through StoreFragmentInjector once per instance. getContext and the layout
 * inflater hand out the wrapped context, and the view-model factory is routed through Hilt's
 * default factories.
 */
package app.navigation;

import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import components.ComponentManager;
import components.FragmentContextWrapper;

import com.ixdebex.ui.tabs.StoreFragment;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class StoreFragmentBase extends Fragment implements GeneratedComponentManager {
    public volatile ComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean disableGetContextFix;
    /**
     * Set before the first injection so that either onAttach overload, called again on this
     * instance, skips injecting.
     */
    public boolean injected = false;
    public FragmentContextWrapper contextWrapper;

    public StoreFragmentBase() {
    }

    public StoreFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        this.initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((StoreFragmentInjector) this.generatedComponent()).inject((StoreFragment) this);
        }

    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Reattaching with a different activity than the one the current wrapper resolves to
        // throws here.
        Preconditions.checkArgument(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((StoreFragmentInjector) this.generatedComponent()).inject((StoreFragment) this);
        }

    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The volatile field makes the fast path see a complete manager,
        // and the lock ensures racing threads create only one.
        if (this.componentManager == null) {
            synchronized(this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // With no base context, as after detach, this returns null unless the fix is disabled.
        // Otherwise the wrapper from the first attach is returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        this.initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
        return factory;
    }

    public final void initContextWrapper() {
        // The wrapper and the disable flag are set once, on the first call, and keep those values
        // afterwards.
        if (this.contextWrapper == null) {
            Context delegate = super.getContext();
            this.contextWrapper = new FragmentContextWrapper(delegate, this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated here get the wrapper as their context instead of the inflater's original
        // one.
        FragmentContextWrapper wrapper = new FragmentContextWrapper(baseInflater, this);
        LayoutInflater inflater = baseInflater.cloneInContext((Context) wrapper);
        return inflater;
    }
}
