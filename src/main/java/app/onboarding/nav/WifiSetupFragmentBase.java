package app.onboarding.nav;

import A1.j0_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.events.PermissionActivity;

import com.ixdebex.ui.onboading.WifiSetupFragment;

/**
 * Base for WifiSetupFragment on PermissionActivity. It injects the fragment once via
 * WifiSetupFragmentInjector.
 */
public abstract class WifiSetupFragmentBase extends PermissionActivity {
  public c8.h_2 componentContext;

  public boolean useFallbackContext;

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
    c8.h_2 wrapperContext = componentContext;
    // Must come before initializeComponentContext, or the wrapper would already exist on a first
    // attach and be compared too.
    j0_2.g(wrapperContext == null || c8.e_2.c(wrapperContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  public final void initializeComponentContext() {
    if(componentContext == null) {
      componentContext  = new c8.h_2(super.getContext(), this);
      useFallbackContext = Z7.a_2.a(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Returns null while detached unless the fallback flag was set.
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
    return inflater.cloneInContext(new c8.h_2(inflater, this));
  }

  @Override
  public final void inject() {
    // Both onAttach overloads call this. The flag, set before injecting, limits injection to one
    // attempt per instance.
    if(injected == false) {
      injected = true;
      ((WifiSetupFragmentInjector) this.a()).inject((WifiSetupFragment)this);
    }
  }
}
