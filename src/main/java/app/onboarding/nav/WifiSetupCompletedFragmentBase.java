/*
 * Gives WifiSetupCompletedFragment a Hilt-wrapped context and injects it once. Attaching builds
 * componentContext, then calls WifiSetupCompletedFragmentInjector.inject through the object from
 * generatedComponent. getContext, onGetLayoutInflater and getDefaultViewModelProviderFactory all
 * route through Hilt's wrappers for this fragment.
 */
package app.onboarding.nav;

import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ixdebex.ui.onboading.WifiSetupCompletedFragment;

/**
 * Base for WifiSetupCompletedFragment. It injects the fragment once via
 * WifiSetupCompletedFragmentInjector obtained from generatedComponent().
 */
public abstract class WifiSetupCompletedFragmentBase extends Fragment implements GeneratedComponentManager {
  /**
   * Kept once built; initializeComponentContext never replaces it.
   */
  public ContextWrapper componentContext;

  /**
   * Taken from the host context together with the wrapper. When true, getContext returns the
   * wrapper even with no host context.
   */
  public boolean useFallbackContext;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Shared by both onAttach overloads and set before injecting, so a failed inject is not retried.
   */
  public boolean injected = false;

  public WifiSetupCompletedFragmentBase() {
  }

  public WifiSetupCompletedFragmentBase(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final void onAttach(@NonNull Context context) {
    // Under AndroidX this call can invoke onAttach(Activity) below, which then does the work and
    // leaves the steps here as no-ops.
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      // The casts throw ClassCastException if the component is not the injector or this instance
      // is not a WifiSetupCompletedFragment.
      injected = true;
      ((WifiSetupCompletedFragmentInjector) generatedComponent()).inject((WifiSetupCompletedFragment) this);
    }
  }

  @Override
  public final void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapperContext = componentContext;
    // The old wrapper is read before one is created. Null passes; otherwise the activity of it must
    // equal the new activity.
    Preconditions.checkState(wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((WifiSetupCompletedFragmentInjector) generatedComponent()).inject((WifiSetupCompletedFragment) this);
    }
  }

  public final void initializeComponentContext() {
    if(componentContext == null) {
      // super.getContext() is used because the override calls this method.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      useFallbackContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Example: with no host context yet and the flag still false, this returns null.
    if (super.getContext() == null && !useFallbackContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  @NonNull
  @SuppressWarnings("deprecation")
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory through Hilt's DefaultViewModelFactories.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @NonNull
  public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    android.view.LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // A new wrapper is made around the inflater on each call.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // One FragmentComponentManager per fragment: the lock is entered only while the field is unset, and volatile
    // publishes the result.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }
}
