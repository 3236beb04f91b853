/*
 * Abstract base fragment that connects DevMenuFragment to a Hilt fragment component. It lazily
 * builds one FragmentComponentHolder per instance and wraps the framework context in a
 * ComponentContext. On attach it runs a one-time injection step. Both onAttach overloads call
 * initContext before the guarded block, and the Activity overload first checks that a second
 * attach uses the same activity. getContext hands out the wrapper, layout inflaters are cloned
 * around a fresh ComponentContext, and the default view-model factory comes from
 * DefaultViewModelFactories.
 */
package app.events;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ixdebex.ui.DevMenuFragment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import components.ComponentOwner;
import injection.ComponentContext;
import injection.FragmentComponentHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class DevMenuHiltFragment extends Fragment implements ComponentOwner {
    public boolean contextInjected;
    public volatile FragmentComponentHolder generatedComponent;
    public ComponentContext componentContext;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public DevMenuHiltFragment() {
    }

    public DevMenuHiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override // ComponentOwner
    public final Object getGeneratedComponent() {
        // Double-checked locking. Because the field is volatile, the unlocked read sees a fully
        // built holder. The second check under componentLock keeps two threads from each creating
        // one.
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
        // With no framework context, the wrapper is still returned if initContext set
        // contextInjected. Otherwise callers get null, as a plain fragment would return.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        initContext();
        return this.componentContext;
    }

    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views get a context that carries this fragment's component.
        return onGetLayoutInflater.cloneInContext(new ComponentContext(onGetLayoutInflater, this));
    }

    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContext context = this.componentContext;
        boolean sameContext = true;
        // findActivity resolves the activity behind the stored wrapper. A different activity means
        // this retained instance moved to a new host, and the precondition then throws.
        if (context != null && FragmentComponentHolder.findActivity(context) != activity) {
            sameContext = false;
        }
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        // The flag limits this block to one run per instance across both overloads.
        if (!this.injected) {
            this.injected = true;
            // Nothing is injected; the casts only check the component and fragment types.
            DevMenuFragmentInjector injector = (DevMenuFragmentInjector) getGeneratedComponent();
            DevMenuFragment fragment = (DevMenuFragment) this;
            injector.getClass();
        }
    }

    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        if (!this.injected) {
            this.injected = true;
            DevMenuFragmentInjector injector = (DevMenuFragmentInjector) getGeneratedComponent();
            DevMenuFragment fragment = (DevMenuFragment) this;
            injector.getClass();
        }
    }

    public final void initContext() {
        if (this.componentContext == null) {
            // Runs only while the wrapper is null. A later attach keeps the first wrapper and
            // flag.
            this.componentContext = new ComponentContext(super.getContext(), this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
