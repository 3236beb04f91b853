package logging;

import okhttp3.internal.concurrent.Task;
import okhttp3.internal.concurrent.TaskQueue;
import okhttp3.internal.concurrent.TaskRunner;

import java.util.Arrays;

/**
 * Helpers for logging task events
 */
public final class LogFormat {
    /**
     * Logs a message about a task
     *
     * @param task    the task whose name is logged
     * @param queue   the queue whose name is logged
     * @param message the message, padded to a fixed width
     */
    public static void log(Task task, TaskQueue queue, String message) {
        // Pads the message to 22 characters so task names line up. The string is built before
        // fine() checks the level.
        TaskRunner.Companion.getLogger().fine(queue.getName$okhttp() + " " + String.format("%-22s", Arrays.copyOf(new Object[]{message}, 1)) + ": " + task.getName());
    }

    /**
     * Converts log duration to standard time format
     *
     * @param diff the time difference in nanoseconds
     * @return the human-readable and formatted time difference
     */
    public static String formatDuration(long diff) {
        String diffToFormat;
        // Each unit rounds half away from zero. Example: 1_499_999 ns gives 1 ms, and -1_500_000
        // ns gives -2 ms.
        if (diff <= -999_500_000) {
            diffToFormat = (diff - 500_000_000) / 1_000_000_000 + " s ";
        } else if (diff <= -999_500) {
            diffToFormat = (diff - 500_000) / 1_000_000 + " ms";
        } else if (diff <= 0) {
            diffToFormat = (diff - 500) / 1_000 + " µs";
        } else if (diff < 999_500) {
            diffToFormat = (diff + 500) / 1_000 + " µs";
        } else if (diff < 999_500_000) {
            diffToFormat = (diff + 500_000) / 1_000_000 + " ms";
        } else {
            diffToFormat = (diff + 500_000_000) / 1_000_000_000 + " s ";
        }
        // Right-aligns to six characters; seconds carry a trailing space to match ms and µs.
        return String.format("%6s", Arrays.copyOf(new Object[]{diffToFormat}, 1));
    }

}
