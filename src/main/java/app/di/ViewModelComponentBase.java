package app.di;

/**
 * Declares no members and only gathers the interfaces ViewModelFactoryImpl implements.
 */
public abstract class ViewModelComponentBase implements b8.b_2.b_3, f8.a_2 {
}
