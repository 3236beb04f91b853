/*
 * Gives OnboardingCompletedFragment a Hilt-wrapped context and injects it once. Attaching builds
 * componentContext from the host context, then injects through OnboardingCompletedFragmentInjector
 * taken from generatedComponent. The FragmentComponentManager behind that component is created
 * lazily under componentLock. getContext, onGetLayoutInflater and the view model factory all go
 * through Hilt's wrappers.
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

import com.ixdebex.ui.onboading.OnboardingCompletedFragment;

/**
 * Base for OnboardingCompletedFragment. It injects the fragment once through the component
 * returned by generatedComponent().
 */
public abstract class OnboardingCompletedFragmentBase extends Fragment implements GeneratedComponentManager {
  /**
   * Built once on first need and kept. getContext returns this wrapper rather than the host
   * context.
   */
  public ContextWrapper componentContext;

  /**
   * Read from the host context once, with the wrapper. It decides what getContext returns after
   * the host context becomes null.
   */
  public boolean useFallbackContext;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Set before inject runs, so a failing inject is not retried on a later attach.
   */
  public boolean injected = false;

  public OnboardingCompletedFragmentBase() {
  }

  public OnboardingCompletedFragmentBase(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final void onAttach(@NonNull Context context) {
    // Under AndroidX this call can reach onAttach(Activity) below, which then does the wrapper and
    // injection work first.
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      // The casts throw ClassCastException if the component is not the injector or this instance
      // is not an OnboardingCompletedFragment.
      injected = true;
      ((OnboardingCompletedFragmentInjector) generatedComponent()).inject((OnboardingCompletedFragment) this);
    }
  }

  @Override
  public final void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapperContext = componentContext;
    // Must run before initializeComponentContext. Only a wrapper left from an earlier attach can
    // fail this check, and only if the activity of it differs from the new activity.
    Preconditions.checkState(
        wrapperContext == null
            || FragmentComponentManager.findActivity(wrapperContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((OnboardingCompletedFragmentInjector) generatedComponent()).inject((OnboardingCompletedFragment) this);
    }
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      // Calls super.getContext() because the overriding getContext calls back into this method.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      useFallbackContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // With no host context and the flag false, this returns null instead of building a wrapper
    // around null.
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
    // Hands the default factory to Hilt's DefaultViewModelFactories and returns the result as this
    // fragment's factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @NonNull
  public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call makes a new wrapper around the inflater; componentContext is not reused here.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // The lock is taken only while the field is null. The inner test stops two threads from both
    // creating a manager.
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
