/*
 * Base unit of scheduled work, ordered by priority so a PriorityQueue polls the lowest priority
 * value first.
 */
package app.scheduler;

import flow.Flow;

public abstract class Task<S, State> implements Comparable {

    public abstract int priority();

    public abstract Flow.Step key();

    public abstract void execute(TaskRunner.Queue queue);

    public void onCancel() {}

    @Override
    public final int compareTo(Object o) {
        Task other = (Task) o;
        return priority() - other.priority();
    }
}
