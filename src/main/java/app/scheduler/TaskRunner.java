/*
 * Runs tasks one at a time in priority order and reports progress to the runner's listener, with
 * the runner treated as a FlowRunner. After each task, runNext polls the next one, reports any
 * step change and executes it; cancellation, an empty queue and failure each clear the queue
 * before telling the listener.
 */
package app.scheduler;

import java.util.PriorityQueue;

import errors.Failure;

import flow.Flow;
import flow.FlowRunner;


public abstract class TaskRunner<S, State> {

    public TaskRunner<S, State>.Queue queue;

    public final class Queue {

        public final Flow.Context context;
        public Task<S, State> current;
        public final PriorityQueue pending = new PriorityQueue();
        public boolean canceled;

        public Queue(Flow.Context context) {
            this.context = context;
        }

        public final void reset() {
            pending.clear();
            current = null;
            canceled = false;
            // Also detaches this queue from the runner.
            TaskRunner.this.queue = null;
        }

        public final void enqueue(StepTask task) {
            pending.add(task);
        }

        public final void runNext(Task<S, State> task) {
            if (canceled) {
                reset();
                ((FlowRunner) TaskRunner.this).listener.onCanceled(task.key());
            } else {
                Task<S, State> next = (Task) pending.poll();
                current = next;
                if (next == null) {
                    reset();
                    ((FlowRunner) TaskRunner.this).listener.onCompleted();
                } else {
                    FlowRunner sink2 = (FlowRunner) TaskRunner.this;
                    // With no previous task no transition is reported; otherwise keys compare by
                    // reference, so a step A task followed by a step B task logs and reports A to
                    // B.
                    if (task != null) {
                        Flow.Step key = task.key();
                            Flow.Step key2 = next.key();
                            if (key2 != key) {
                                FlowRunner.LOG.transition(key.name(), key2.name());
                                sink2.listener.onStepChanged(key, key2);
                            }
                    }
                    next.execute(this);
                }
            }
        }

        public final void finish(Task<S, State> task, Failure throwable) {
            reset();
            FlowRunner sink = (FlowRunner) TaskRunner.this;
            sink.listener.onFailed(task.key(), throwable);
        }
    }
}
