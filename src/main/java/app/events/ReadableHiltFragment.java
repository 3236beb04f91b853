/*
 * Abstract base fragment that connects ReadableFragment to a Hilt fragment component. It builds
 * one FragmentComponentHolder per instance on first request and wraps the framework context once
 * in a ComponentContext. Both onAttach overloads run initContext and then a one-time injection
 * block guarded by the injected flag. The Activity overload first checks that any earlier wrapper
 * belongs to the same activity. getContext exposes the wrapper, each layout inflater is cloned
 * with a fresh ComponentContext, and DefaultViewModelFactories wraps the default view-model
 * factory.
 */
package app.events;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ixdebex.ui.ReadableFragment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import components.ComponentOwner;
import injection.ComponentContext;
import injection.FragmentComponentHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class ReadableHiltFragment extends Fragment implements ComponentOwner {
    public boolean contextInjected;
    public volatile FragmentComponentHolder generatedComponent;
    public ComponentContext componentContext;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public ReadableHiltFragment() {
    }

    public ReadableHiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override // ComponentOwner
    public final Object getGeneratedComponent() {
        // Lazy, thread-safe creation. The volatile field avoids locking once the holder exists,
        // and the inner check stops two threads from each building a holder.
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
        // If the framework context is null and contextInjected is false, callers get null. In
        // every other case they get the wrapper, created on demand.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        initContext();
        return this.componentContext;
    }

    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated here see the fragment's component through their context.
        return onGetLayoutInflater.cloneInContext(new ComponentContext(onGetLayoutInflater, this));
    }

    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContext context = this.componentContext;
        boolean sameContext = true;
        // An existing wrapper tied to another activity means this instance was retained into a new
        // host, and checkState then fails.
        if (context != null && FragmentComponentHolder.findActivity(context) != activity) {
            sameContext = false;
        }
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        // The flag keeps this block to one run per instance, whichever overload reaches it first.
        if (!this.injected) {
            this.injected = true;
            // Nothing is injected; the casts only check the component and fragment types.
            ReadableFragmentInjector injector = (ReadableFragmentInjector) getGeneratedComponent();
            ReadableFragment fragment = (ReadableFragment) this;
            injector.getClass();
        }
    }

    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        if (!this.injected) {
            this.injected = true;
            ReadableFragmentInjector injector = (ReadableFragmentInjector) getGeneratedComponent();
            ReadableFragment fragment = (ReadableFragment) this;
            injector.getClass();
        }
    }

    public final void initContext() {
        if (this.componentContext == null) {
            // Only the first call sets the wrapper and the flag. Later attaches reuse them.
            this.componentContext = new ComponentContext(super.getContext(), this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
