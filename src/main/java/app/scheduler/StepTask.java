package app.scheduler;

/**
 * A task that runs one step of a flow.
 */
public abstract class StepTask<S, State> extends Task<S, State> {
}
