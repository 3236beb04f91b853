package app.onboarding.nav;

import A1.j0_2;

import android.app.Activity;
import android.content.Context;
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
 * PairingIntroFragmentCallback from a().
 */
public abstract class PairingIntroFragmentBase extends Fragment implements f8.b_2 {
  public c8.h_2 componentContext;

  public boolean useFallbackContext;

  public volatile c8.e_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public PairingIntroFragmentBase() {
  }

  public PairingIntroFragmentBase(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final void onAttach(@NonNull Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // Both onAttach overloads share this guard, and both can run for one attach. The flag is set
    // first, so a failing callback is not repeated.
    if(injected == false) {
      injected = true;
      ((PairingIntroFragmentCallback) this.a()).onPairingIntroResult((PairingIntroFragment)this);
    }
  }

  @Override
  public final void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    c8.h_2 wrapperContext = componentContext;
    // Compares against the wrapper kept from an earlier attach. A first attach has none and always
    // passes.
    j0_2.g(wrapperContext == null || c8.e_2.c(wrapperContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if(injected == false) {
      injected = true;
      ((PairingIntroFragmentCallback) this.a()).onPairingIntroResult((PairingIntroFragment)this);
    }
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = new c8.h_2(super.getContext(), this);
      useFallbackContext = Z7.a_2.a(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Returns null when detached unless the fallback flag was set when the wrapper was created.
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
    return b8.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @NonNull
  public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each cloned inflater gets a new wrapper, so inflated views resolve against this fragment.
    return inflater.cloneInContext(new c8.h_2(inflater, this));
  }

  @Override
  public final Object a() {
    // Volatile field plus lock yields exactly one c8.e_2 per fragment.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new c8.e_2(this);
        }
      }
    }
    return componentManager.a();
  }
}
