package app.pending;

/** An action posted to run later; execute runs it. */
public abstract class DeferredAction {
    protected abstract void run();

    public static void execute(DeferredAction action) {
        action.run();
    }
}
