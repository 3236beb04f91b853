/*
 * Abstract base fragment that links InjectedFragment to a Hilt fragment component. It creates one
 * FragmentComponentHolder lazily and one ComponentContext wrapper around the framework context.
 * Both onAttach overloads call initContext and then inject, which runs its body at most once per
 * instance. The Activity overload also verifies that a reattach uses the same activity. Unlike its
 * sibling bases, getContext, onAttach, onGetLayoutInflater and inject are not final, so subclasses
 * can override them.
 */
package app.events;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import components.ComponentOwner;
import injection.ComponentContext;
import injection.FragmentComponentHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltFragment extends Fragment implements ComponentOwner {
    public boolean contextInjected;
    public volatile FragmentComponentHolder generatedComponent;
    public ComponentContext componentContext;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltFragment() {
    }

    public HiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override // ComponentOwner
    public final Object getGeneratedComponent() {
        // Double-checked creation. The volatile read skips the lock once the holder exists, and
        // the check under componentLock prevents duplicate holders.
        if (generatedComponent == null) {
            synchronized (componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = new FragmentComponentHolder(this);
                }
            }
        }
        return generatedComponent.component();
    }

    public Context getContext() {
        // Returns null only if the framework context is gone and contextInjected was never set.
        // Otherwise it returns the wrapper, creating it if needed.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initContext();
        return componentContext;
    }

    public final void initContext() {
        // Idempotent. The wrapper and the flag are set together on the first call and never
        // replaced.
        if (componentContext == null) {
            componentContext = new ComponentContext(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContext componentContext = this.componentContext;
        boolean sameContext = true;
        // A non-null wrapper whose activity differs from the new one means this instance was
        // retained across hosts, and checkState throws.
        if (componentContext != null && FragmentComponentHolder.findActivity(componentContext) != activity) {
            sameContext = false;
        }
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated here get a context that carries this fragment's component.
        return onGetLayoutInflater.cloneInContext(new ComponentContext(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // A subclass override that skips this method also skips the one-time type check.
        if (!injected) {
            injected = true;
            // Nothing is injected; the casts only check the component and fragment types.
            InjectedFragmentInjector injector = (InjectedFragmentInjector) getGeneratedComponent();
            InjectedFragment fragment = (InjectedFragment) this;
            injector.getClass();
        }
    }
}
