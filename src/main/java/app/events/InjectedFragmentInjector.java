package app.events;

/**
 * The fragment component implements this; the fragment's base casts its component to it; the fragment has no injected members.
 */
public interface InjectedFragmentInjector {
}
