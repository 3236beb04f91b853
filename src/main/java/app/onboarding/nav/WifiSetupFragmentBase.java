/*
 * Gives WifiSetupFragment, built on PermissionActivity, a Hilt context wrapper and one-time
 * injection. Both onAttach overloads create componentContext if needed and call inject. inject
 * passes the fragment to the WifiSetupFragmentInjector from generatedComponent only while injected
 * is false. getContext and onGetLayoutInflater return wrappers tied to this instance.
 */
package app.onboarding.nav;

import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.events.PermissionActivity;

import com.ixdebex.ui.onboading.WifiSetupFragment;

public abstract class WifiSetupFragmentBase extends PermissionActivity {
  public ContextWrapper componentContext;

  public boolean useFallbackContext;

  /**
   * Set before the injector is called, so inject runs at most once even if attach repeats.
   */
  public boolean injected = false;

  @Override
  public final void onAttach(@NonNull Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public final void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapperContext = componentContext;
    // The old wrapper is read before one is built. A first attach passes, and a later one must
    // come from the same activity.
    Preconditions.checkState(wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  public final void initializeComponentContext() {
    if(componentContext == null) {
      // Using super.getContext() here keeps the getContext override from recursing.
      componentContext  = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      useFallbackContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // When the host context is null and the flag is false, returns null without building a
    // wrapper.
    if (super.getContext() == null && !useFallbackContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  @NonNull
  public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Makes a new wrapper per call, so views inflated with it get a context bound to this
    // fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void inject() {
    if(injected == false) {
      injected = true;
      ((WifiSetupFragmentInjector) this.generatedComponent()).inject((WifiSetupFragment)this);
    }
  }
}
