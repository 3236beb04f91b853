package app.di;

/**
 * Declares no members and only gathers the interfaces the application component must implement.
 */
public abstract class ApplicationComponentBase implements ApplicationInjector, Z7.a_2.a_3, c8.c_2.a_2, c8.g_2.a_2, f8.a_2 {
}
