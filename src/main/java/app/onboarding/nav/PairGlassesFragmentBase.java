/*
 * Gives PairGlassesFragment, built on PermissionActivity, a Hilt context wrapper and a one-time
 * callback. Each onAttach overload builds componentContext2 if needed and then calls inject.
 * inject hands the fragment to PairGlassesFragmentCallback, obtained from generatedComponent, at
 * most once. getContext and onGetLayoutInflater return wrappers bound to this instance.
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

import com.ixdebex.ui.onboading.PairGlassesFragment;

/**
 * Base for PairGlassesFragment built on PermissionActivity. It passes the fragment once to
 * PairGlassesFragmentCallback through generatedComponent().
 */
public abstract class PairGlassesFragmentBase extends PermissionActivity {
  /**
   * Null until initializeComponentContext first runs, then kept for the life of the instance.
   */
  public ContextWrapper componentContext2;

  public boolean useFallbackContext;

  /**
   * Once true, later attaches skip the callback.
   */
  public boolean injected2 = false;

  @Override
  public final void onAttach(@NonNull Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public final void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapperContext = componentContext2;
    // Read before initializeComponentContext, so only a wrapper from an earlier attach is checked.
    // The check fails only when that wrapper's activity differs from the new one.
    Preconditions.checkState(wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  public final void initializeComponentContext() {
    if(componentContext2 == null) {
      // super.getContext() avoids recursing through the getContext override below.
      componentContext2 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      useFallbackContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // A null host context with the flag false yields null.
    if (super.getContext() == null && !useFallbackContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext2;
  }

  @Override
  @NonNull
  public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void inject() {
    // The flag is set before the callback, so an exception thrown from it is not retried on a
    // later attach.
    if(injected2 == false) {
      injected2 = true;
      ((PairGlassesFragmentCallback) generatedComponent()).onPairGlassesResult((PairGlassesFragment)this);
    }
  }
}
