package app.di;

import A0.E_2;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

/**
 * Base for AuthActivity. It creates its component manager lazily and keeps view model creation
 * extras in a holder for the activity's lifetime.
 */
public abstract class AuthActivityBase extends i.c_2 implements f8.b_2 {
    public volatile c8.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public c8.f_2 savedStateHandleHolder;

    public AuthActivityBase() {
        addOnContextAvailableListener(new AuthActivityInjector(this));
    }

    @Override
    public final Object a() {
        return componentManager().a();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        final b8.a_2.c_2 builder = ((b8.a_2.a_3) E_2.q(b8.a_2.a_3.class, this)).a();
        return new b8.b_2(builder.a, defaultFactory, builder.b);
    }

    public final c8.a_2 componentManager() {
        // Double-checked locking. Because the field is volatile, the unlocked read sees either
        // null or a fully built manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new c8.a_2(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are stored only when the application implements f8.b_2. Otherwise
        // savedStateHandleHolder stays null and onDestroy skips clearing.
        if (getApplication() instanceof f8.b_2) {
            c8.f_2 c = componentManager().c();
            savedStateHandleHolder = c;
            // Fills the extras only if none are set yet, so a value already in the holder is kept.
            if (c.a == null) {
                c.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears only the extras. The holder itself stays referenced by this activity.
        c8.f_2 savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a = null;
        }
    }
}
