package flow;

/**
 * A flow of steps, each run by tasks of a TaskRunner.
 */
public interface Flow {

    /**
     * What the tasks of one run of the flow share.
     */
    interface Context {
    }

    /**
     * One step of the flow; an enum of steps gives name().
     */
    interface Step {
        String name();
    }
}
