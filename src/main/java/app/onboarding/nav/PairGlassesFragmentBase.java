package app.onboarding.nav;

import A1.j0_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.events.PermissionActivity;

import com.ixdebex.ui.onboading.PairGlassesFragment;

/**
 * Base for PairGlassesFragment built on PermissionActivity. It passes the fragment once to
 * PairGlassesFragmentCallback through a().
 */
public abstract class PairGlassesFragmentBase extends PermissionActivity {
  public c8.h_2 componentContext2;

  public boolean useFallbackContext;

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
    c8.h_2 wrapperContext = componentContext2;
    // Checked before the wrapper is created, so only a repeat attach with a different activity
    // fails.
    j0_2.g(wrapperContext == null || c8.e_2.c(wrapperContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  /**
   * Builds componentContext2 and the fallback flag once. Later calls keep them.
   */
  public final void initializeComponentContext() {
    if(componentContext2 == null) {
      componentContext2 = new c8.h_2(super.getContext(), this);
      useFallbackContext = Z7.a_2.a(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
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
    return inflater.cloneInContext(new c8.h_2(inflater, this));
  }

  @Override
  public final void inject() {
    // Both onAttach overloads end here. The flag limits the callback to one call per instance,
    // even if that call throws.
    if(injected2 == false) {
      injected2 = true;
      ((PairGlassesFragmentCallback) a()).onPairGlassesResult((PairGlassesFragment)this);
    }
  }
}
