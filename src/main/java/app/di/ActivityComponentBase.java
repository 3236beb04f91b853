package app.di;

/**
 * Implementing HomeInjector and InitInjector here lets the activity injectors cast to those types.
 */
public abstract class ActivityComponentBase implements ActivityComponent, HomeInjector, InitInjector, b8.a_2.a_3, c8.e_2.a_2, f8.a_2 {
}
