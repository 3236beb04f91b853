/*
 * Hilt's builder for the view model component: both setter calls return the same builder, and
 * build wraps the singleton component in a ViewModelFactoryImpl.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * Builds the view model component, whose providers create the view models from the singleton component.
 */
public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    private final SingletonComponent singletonCImpl;

    public ViewModelComponentBuilderImpl(SingletonComponent singletonCImpl, SingletonComponentImpl activityRetainedCImpl) {
        this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        // Returns the builder unchanged so the calls chain before build.
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        return this;
    }

    @Override
    public ViewModelFactoryImpl build() {
        // Each build yields a new factory over the same singleton component, so every view model
        // it creates draws on the same single instances.
        return new ViewModelFactoryImpl(singletonCImpl);
    }
}
