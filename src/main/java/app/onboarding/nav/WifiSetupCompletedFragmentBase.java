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

import com.ixdebex.ui.onboading.WifiSetupCompletedFragment;

/**
 * Base for WifiSetupCompletedFragment. It injects the fragment once via
 * WifiSetupCompletedFragmentInjector obtained from a().
 */
public abstract class WifiSetupCompletedFragmentBase extends Fragment implements f8.b_2 {
  public c8.h_2 componentContext;

  public boolean useFallbackContext;

  public volatile c8.e_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public WifiSetupCompletedFragmentBase() {
  }

  public WifiSetupCompletedFragmentBase(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final void onAttach(@NonNull Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // The guard is shared with onAttach(Activity), which super.onAttach(context) can reach in the
    // same attach. It is set before inject, so inject never runs twice.
    if (!injected) {
      injected = true;
      ((WifiSetupCompletedFragmentInjector) a()).inject((WifiSetupCompletedFragment) this);
    }
  }

  @Override
  public final void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    c8.h_2 wrapperContext = componentContext;
    // The old wrapper is read before one is created. Null passes; otherwise c8.e_2.c of it must
    // equal the new activity.
    j0_2.g(wrapperContext == null || c8.e_2.c(wrapperContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((WifiSetupCompletedFragmentInjector) a()).inject((WifiSetupCompletedFragment) this);
    }
  }

  public final void initializeComponentContext() {
    if(componentContext == null) {
      componentContext = new c8.h_2(super.getContext(), this);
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
  @SuppressWarnings("deprecation")
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return b8.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @NonNull
  public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    android.view.LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // A fresh wrapper per clone keeps this fragment's context on inflated views.
    return inflater.cloneInContext(new c8.h_2(inflater, this));
  }

  @Override
  public final Object a() {
    // One c8.e_2 per fragment: the lock is entered only while the field is unset, and volatile
    // publishes the result.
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
