/*
 * Gives the Wi-Fi connect dialog, a DialogFragment, a Hilt context and one-time injection. On
 * attach it builds componentContext, then casts the object from generatedComponent to
 * SetupOnboardingFragmentInjector and injects this instance as a WifiConnectDialog. The component
 * manager is made lazily under componentLock. getContext, the inflater and the view model factory
 * go through Hilt's wrappers.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.ixdebex.ui.onboading.WifiConnectDialog;

/**
 * Subclasses must be WifiConnectDialog, since attach casts this instance to that type and throws
 * ClassCastException otherwise.
 */
public abstract class SetupOnboardingFragmentBase extends DialogFragment implements GeneratedComponentManager {
  /**
   * Reused after the first build; getContext returns it instead of the host context.
   */
  public ContextWrapper componentContext;

  public boolean useFallbackContext;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Set before inject, so injection happens once per instance across both overloads and repeat
   * attaches.
   */
  public boolean injected = false;

  @Override
  public final void onAttach(@NonNull Context context) {
    // AndroidX can route this call into onAttach(Activity) below, which then performs the check
    // and injection first.
    super.onAttach(context);
    initializeComponentContext();
    if(injected == false) {
      injected = true;
      ((SetupOnboardingFragmentInjector) generatedComponent()).inject((WifiConnectDialog)this);
    }
  }

  @Override
  public final void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapperContext = componentContext;
    // componentContext is read into a local before initializeComponentContext fills it. Only a
    // wrapper from an earlier attach can fail, and only when its activity is not the new one.
    Preconditions.checkState(wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if(injected == false) {
      injected = true;
      ((SetupOnboardingFragmentInjector) generatedComponent()).inject((WifiConnectDialog)this);
    }
  }

  public final void initializeComponentContext() {
    if(componentContext == null) {
      // super.getContext() keeps the overriding getContext from recursing into this method.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      useFallbackContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }  }

  @Override
  public final Context getContext() {
    // A null host context and a false flag give null. A call made before the first attach always
    // takes this path.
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
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @NonNull
  public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The wrapper is made anew on each call rather than taken from componentContext.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // The lock is taken only while the field is unset. The second null test stops a race from
    // making two managers.
    if(componentManager == null) {
      synchronized(componentLock) {
        if(componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }
}
