/*
 * Abstract base fragment that connects EpubsFragment to a Hilt fragment component. One
 * FragmentComponentHolder is created lazily per instance, and the framework context is wrapped
 * once in a ComponentContext. Each onAttach overload calls initContext and then a guarded one-time
 * injection step. The Activity overload first rejects a reattach to a different activity.
 * getContext returns the wrapper, each layout inflater is cloned around a new ComponentContext,
 * and DefaultViewModelFactories supplies the default view-model factory.
 */
package app.events;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ixdebex.ui.EpubsFragment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import components.ComponentOwner;
import injection.ComponentContext;
import injection.FragmentComponentHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class EpubsHiltFragment extends Fragment implements ComponentOwner {
    public boolean contextInjected;
    public volatile FragmentComponentHolder generatedComponent;
    public ComponentContext componentContext;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public EpubsHiltFragment() {
    }

    public EpubsHiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override // ComponentOwner
    public final Object getGeneratedComponent() {
        // The volatile field makes the unlocked read safe to trust once it is non-null. Rechecking
        // inside the lock keeps concurrent callers from creating two holders.
        if (this.generatedComponent == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponent == null) {
                    this.generatedComponent = new FragmentComponentHolder(this);
                }
            }
        }
        return this.generatedComponent.component();
    }

    public final Context getContext() {
        // Null only when the framework has no context and initContext never set contextInjected.
        // Otherwise the wrapper is returned, built on first use.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        initContext();
        return this.componentContext;
    }

    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The clone lets views inflated here resolve the fragment's component from their context.
        return onGetLayoutInflater.cloneInContext(new ComponentContext(onGetLayoutInflater, this));
    }

    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContext context = this.componentContext;
        boolean sameContext = true;
        // findActivity compares the host behind the existing wrapper with the new activity. A
        // mismatch makes checkState throw.
        if (context != null && FragmentComponentHolder.findActivity(context) != activity) {
            sameContext = false;
        }
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        // Guarded by the flag, so a second attach or the other overload skips it.
        if (!this.injected) {
            this.injected = true;
            // Nothing is injected; the casts only check the component and fragment types.
            EpubsFragmentInjector injector = (EpubsFragmentInjector) getGeneratedComponent();
            EpubsFragment fragment = (EpubsFragment) this;
            injector.getClass();
        }
    }

    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        if (!this.injected) {
            this.injected = true;
            EpubsFragmentInjector injector = (EpubsFragmentInjector) getGeneratedComponent();
            EpubsFragment fragment = (EpubsFragment) this;
            injector.getClass();
        }
    }

    public final void initContext() {
        if (this.componentContext == null) {
            // Only the first call builds the wrapper and reads the flag, both from the context
            // current at that time.
            this.componentContext = new ComponentContext(super.getContext(), this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
