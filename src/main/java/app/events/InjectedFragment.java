package app.events;

/**
 * Marks a fragment built directly on HiltFragment (RemoteFragment); HiltFragment.inject checks it
 * and the component (InjectedFragmentInjector). Nothing is injected.
 */
public interface InjectedFragment {
}
