package flow;

import app.scheduler.TaskRunner;

import errors.Failure;

import java.util.logging.Logger;

/**
 * Runs the tasks of a flow and tells its listener of each step change and of the end.
 */
public class FlowRunner<S, State> extends TaskRunner<S, State> {

    public static final Log LOG = new Log();

    public final Listener listener;

    public FlowRunner(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onStepChanged(Flow.Step previous, Flow.Step current);

        void onCompleted();

        void onCanceled(Flow.Step step);

        void onFailed(Flow.Step step, Failure failure);
    }

    public static final class Log {
        public final Logger logger = Logger.getLogger("FlowRunner");

        public void transition(String from, String to) {
            logger.fine("Moving from " + from + " to " + to);
        }
    }
}
