/*
 * Joins the activity component builder and activity-retained lifecycle entry points with Hilt's
 * ActivityRetainedComponent contract into one abstract type.
 */
package app.di;

public abstract class SingletonComponentBase implements dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.internal.GeneratedComponent {
}
