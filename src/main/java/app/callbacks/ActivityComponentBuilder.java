/*
 * Keeps the two parent components from the constructor and passes them to a new
 * ActivityComponentImpl on build. activity() returns this same builder, so calls can chain before
 * build.
 */
package app.callbacks;

import android.app.Activity;

import app.di.ActivityComponentImpl;
import app.di.SingletonComponent;
import app.di.SingletonComponentImpl;

/**
 * Builds the activity component under the given singleton and activity-retained components.
 */
public final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    private final SingletonComponent singletonCImpl;
    private final SingletonComponentImpl activityRetainedCImpl;

    public ActivityComponentBuilder(SingletonComponent singletonCImpl, SingletonComponentImpl activityRetainedCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
        return this;
    }

    @Override
    public ActivityComponentImpl build() {
        // Each call makes a fresh component from the same two stored parents, whatever activity
        // was passed before.
        return new ActivityComponentImpl(singletonCImpl, activityRetainedCImpl);
    }
}
