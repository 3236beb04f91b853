/*
 * Joins the activity-level Hilt component contract with the home and init injectors and the view
 * model and fragment entry points into one abstract type.
 */
package app.di;

public abstract class ActivityComponentBase implements dagger.hilt.android.components.ActivityComponent, HomeInjector, InitInjector, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
