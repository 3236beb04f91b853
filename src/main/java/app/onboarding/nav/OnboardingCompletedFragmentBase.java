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

import com.ixdebex.ui.onboading.OnboardingCompletedFragment;

/**
 * Base for OnboardingCompletedFragment. It injects the fragment once through the component
 * returned by a().
 */
public abstract class OnboardingCompletedFragmentBase extends Fragment implements f8.b_2 {
  public c8.h_2 componentContext;

  public boolean useFallbackContext;

  public volatile c8.e_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public OnboardingCompletedFragmentBase() {
  }

  public OnboardingCompletedFragmentBase(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final void onAttach(@NonNull Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // The flag is set before inject, so a throwing inject is not retried on a later attach.
    // onAttach(Activity), reached through super.onAttach(context), shares the same guard.
    if (!injected) {
      injected = true;
      ((OnboardingCompletedFragmentInjector) a()).inject((OnboardingCompletedFragment) this);
    }
  }

  @Override
  public final void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    c8.h_2 wrapperContext = componentContext;
    // Must run before initializeComponentContext. Only a wrapper left from an earlier attach can
    // fail this check, and only if c8.e_2.c of it differs from the new activity.
    j0_2.g(
        wrapperContext == null
            || c8.e_2.c(wrapperContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((OnboardingCompletedFragmentInjector) a()).inject((OnboardingCompletedFragment) this);
    }
  }

  /**
   * Later attaches keep the first wrapper and the first fallback flag.
   */
  public final void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = new c8.h_2(super.getContext(), this);
      useFallbackContext = Z7.a_2.a(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Returns null before attach unless the fallback flag is set. Otherwise the wrapper is created
    // on demand.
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
    return inflater.cloneInContext(new c8.h_2(inflater, this));
  }

  @Override
  public final Object a() {
    // The lock is taken only while componentManager is null. Volatile makes the unlocked read see
    // a complete object.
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
