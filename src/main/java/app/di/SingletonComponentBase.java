package app.di;

/**
 * Declares no members and only gathers the interfaces SingletonComponentImpl implements.
 */
public abstract class SingletonComponentBase implements c8.a_2.a_3, c8.c_2.c_3, f8.a_2 {
}
