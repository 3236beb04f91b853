/*
 * Wraps PairingIntroFragment's context with Hilt. On first attach it passes the fragment to
 * onPairingIntroResult of the PairingIntroFragmentCallback taken from generatedComponent. Both
 * onAttach overloads build componentContext if absent. The Activity overload first checks that a
 * repeat attach comes from the same activity. getContext, onGetLayoutInflater and the view model
 * factory hand out wrappers tied to this instance.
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

import com.ixdebex.ui.onboading.PairingIntroFragment;

/**
 * Base for PairingIntroFragment. Rather than an inject method, it hands the fragment once to
 * PairingIntroFragmentCallback from generatedComponent().
 */
public abstract class PairingIntroFragmentBase extends Fragment implements GeneratedComponentManager {
  /**
   * Created once by initializeComponentContext and reused; null before the first attach.
   */
  public ContextWrapper componentContext;

  /**
   * Captured from the host context when the wrapper is built. It controls whether getContext still
   * answers after the host context goes away.
   */
  public boolean useFallbackContext;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Shared by both overloads so the callback fires once per instance, even when one attach runs
   * both.
   */
  public boolean injected = false;

  public PairingIntroFragmentBase() {
  }

  public PairingIntroFragmentBase(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final void onAttach(@NonNull Context context) {
    // In AndroidX this super call can run onAttach(Activity) below, so the check and callback may
    // already be done on return.
    super.onAttach(context);
    initializeComponentContext();
    if(injected == false) {
      // Set before the call, so an exception from the callback is not repeated on a later attach.
      injected = true;
      ((PairingIntroFragmentCallback) this.generatedComponent()).onPairingIntroResult((PairingIntroFragment)this);
    }
  }

  @Override
  public final void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    // Must be read before initializeComponentContext. Otherwise that call would fill the field and
    // the check would compare the new wrapper with its own activity.
    ContextWrapper wrapperContext = componentContext;
    Preconditions.checkState(wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if(injected == false) {
      injected = true;
      ((PairingIntroFragmentCallback) this.generatedComponent()).onPairingIntroResult((PairingIntroFragment)this);
    }
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      // Reads super.getContext() because this class's getContext calls this method.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      useFallbackContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Example: before any attach the flag is still false and the host context is null, so this
    // returns null.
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
    // Passes the default factory through Hilt's DefaultViewModelFactories.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @NonNull
  public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Builds a new wrapper around the inflater on each call rather than using componentContext.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // Volatile field plus lock yields exactly one FragmentComponentManager per fragment.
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
