/*
 * Gives NewslettersFragment a Hilt-wrapped context. On first attach it builds componentContext
 * from the host context and reads the fallback flag. After that, getContext and the layout
 * inflater hand out wrappers bound to this fragment. generatedComponent lazily creates one
 * FragmentComponentManager under componentLock, and the onAttach overloads look it up once,
 * guarded by injected. The Activity overload also rejects a repeat attach from a different
 * activity.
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

import com.ixdebex.ui.onboading.NewslettersFragment;

/**
 * Base for NewslettersFragment. It wraps its context and inflater in Hilt's context wrapper and lazily builds one
 * FragmentComponentManager per instance.
 */
public abstract class NewslettersFragmentBase extends Fragment implements GeneratedComponentManager {
  /**
   * Null until initializeComponentContext first runs, then reused for the life of the instance.
   */
  public ContextWrapper componentContext;

  /**
   * Set once together with the wrapper. When true, getContext keeps returning the wrapper after
   * the host context becomes null.
   */
  public boolean useFallbackContext;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Shared by both overloads so the component lookup runs once per instance, even when one attach
   * passes through both.
   */
  public boolean injected = false;

  public NewslettersFragmentBase() {
  }

  public NewslettersFragmentBase(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final void onAttach(@NonNull Context context) {
    // In AndroidX this super call can invoke onAttach(Activity) below. The check and lookup then
    // run first, and the steps here become no-ops.
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      // no members are injected here; only the component and fragment types are checked
      NewslettersFragmentInjector injector = (NewslettersFragmentInjector) generatedComponent();
      NewslettersFragment fragment = (NewslettersFragment) this;
    }
  }

  @Override
  public final void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapperContext = componentContext;
    // Reads the wrapper before initializeComponentContext creates one. Null means a first attach
    // and passes. Otherwise the activity of the old wrapper must be this activity.
    Preconditions.checkState(
        wrapperContext == null
            || FragmentComponentManager.findActivity(wrapperContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      // no members are injected here; only the component and fragment types are checked
      NewslettersFragmentInjector injector = (NewslettersFragmentInjector) generatedComponent();
      NewslettersFragment fragment = (NewslettersFragment) this;
    }
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      // Calls super.getContext() rather than the override, because the override calls this method
      // and would recurse.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      useFallbackContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Before the first attach the flag is still false, so a null host context returns null. After
    // detach, the answer depends on the flag read at attach time.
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
    // Makes a fresh wrapper around the inflater on each call instead of reusing componentContext.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked: the lock is entered only while the field is null, and volatile publishes the
    // built manager.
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
