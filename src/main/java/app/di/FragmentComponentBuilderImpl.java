/*
 * Hilt's builder for a fragment-scoped component; build hands the singleton and activity
 * components to a new FragmentComponentImpl.
 */
package app.di;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

/**
 * Builds the fragment component under the given activity component.
 */
public final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
    private final SingletonComponent singletonCImpl;
    private final ActivityComponentImpl activityCImpl;

    public FragmentComponentBuilderImpl(SingletonComponent singletonCImpl, SingletonComponentImpl activityRetainedCImpl, ActivityComponentImpl activityCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
        // Returns the same builder so the calls chain before build.
        return this;
    }

    @Override
    public FragmentComponentImpl build() {
        // Each build makes a new component over the same singleton and activity components.
        return new FragmentComponentImpl(singletonCImpl, activityCImpl);
    }
}
