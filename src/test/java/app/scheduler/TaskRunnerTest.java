/*
 * Tests a priority queue of step tasks run through a FlowRunner by checking the events a listener
 * records. Each test builds a runner with a Recorder and attaches a fresh queue. It then enqueues
 * Job tasks and starts the queue with runNext. Jobs append their own names to the same list the
 * listener writes to, so the assertions see task runs and flow events interleaved in the order
 * they happened.
 */
package app.scheduler;

import static org.junit.Assert.assertEquals;

import errors.Failure;
import flow.Flow;
import flow.FlowRunner;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class TaskRunnerTest {

  enum Step implements Flow.Step { UPLOAD, CONFIRM }

  /**
   * Turns each listener callback into one string in events; for example, a move from UPLOAD to
   * CONFIRM is recorded as "UPLOAD>CONFIRM".
   */
  static final class Recorder implements FlowRunner.Listener {
    final List<String> events = new ArrayList<>();
    @Override public void onStepChanged(Flow.Step previous, Flow.Step current) { events.add(previous.name() + ">" + current.name()); }
    @Override public void onCompleted() { events.add("completed"); }
    @Override public void onCanceled(Flow.Step step) { events.add("canceled " + step.name()); }
    @Override public void onFailed(Flow.Step step, Failure failure) { events.add("failed " + step.name() + ": " + failure.getMessage()); }
  }

  /**
   * Logs its name, then either hands control back with queue.runNext(this) or ends the queue
   * through queue.finish with a Failure whose message is "no reply".
   */
  static final class Job extends StepTask<Object, Object> {
    final String name; final int priority; final Step step; final List<String> log; final boolean fail;
    Job(String name, int priority, Step step, List<String> log, boolean fail) {
      this.name = name; this.priority = priority; this.step = step; this.log = log; this.fail = fail;
    }
    @Override public int priority() { return priority; }
    @Override public Flow.Step key() { return step; }
    @Override public void execute(TaskRunner.Queue queue) {
      log.add(name);
      if (fail) {
        queue.finish(this, new Failure("no reply"));
      } else {
        queue.runNext(this);
      }
    }
  }

  /**
   * Queue is an inner class of the runner, so it is built with runner.new; storing it in
   * runner.queue lets a test later check that completion resets that field to null.
   */
  private static TaskRunner.Queue queue(FlowRunner<Object, Object> runner) {
    TaskRunner.Queue queue = runner.new Queue(new Flow.Context() { });
    runner.queue = queue;
    return queue;
  }

  @Test
  public void runsTasksByPriorityAndReportsStepChanges() {
    Recorder recorder = new Recorder();
    FlowRunner<Object, Object> runner = new FlowRunner<>(recorder);
    TaskRunner.Queue queue = queue(runner);
    List<String> ran = recorder.events;
    // The enqueue order of priorities 3, 1, 2 differs from the run order 1, 2, 3 in the assertion,
    // so the order cannot come from insertion alone and both uploads finish before the
    // UPLOAD>CONFIRM change.
    queue.enqueue(new Job("confirm", 3, Step.CONFIRM, ran, false));
    queue.enqueue(new Job("upload 1", 1, Step.UPLOAD, ran, false));
    queue.enqueue(new Job("upload 2", 2, Step.UPLOAD, ran, false));
    // Passing null starts the queue with no finished task; after that, each Job calls
    // runNext(this) to pull the next one.
    queue.runNext(null);
    assertEquals(List.of("upload 1", "upload 2", "UPLOAD>CONFIRM", "confirm", "completed"), ran);
    assertEquals(null, runner.queue);
  }

  @Test
  public void failureDropsTheRest() {
    Recorder recorder = new Recorder();
    FlowRunner<Object, Object> runner = new FlowRunner<>(recorder);
    TaskRunner.Queue queue = queue(runner);
    queue.enqueue(new Job("upload", 1, Step.UPLOAD, recorder.events, true));
    queue.enqueue(new Job("confirm", 2, Step.CONFIRM, recorder.events, false));
    queue.runNext(null);
    assertEquals(List.of("upload", "failed UPLOAD: no reply"), recorder.events);
    // After the failure the confirm Job never logs its name, and the pending collection is left
    // empty.
    assertEquals(0, queue.pending.size());
  }

  @Test
  public void cancelReportsTheFinishedStep() {
    Recorder recorder = new Recorder();
    FlowRunner<Object, Object> runner = new FlowRunner<>(recorder);
    TaskRunner.Queue queue = queue(runner);
    Job upload = new Job("upload", 1, Step.UPLOAD, recorder.events, false);
    queue.enqueue(new Job("confirm", 2, Step.CONFIRM, recorder.events, false));
    // With canceled set, runNext reports cancellation at the step of the task passed in, UPLOAD,
    // and the queued confirm Job never runs.
    queue.canceled = true;
    queue.runNext(upload);
    assertEquals(List.of("canceled UPLOAD"), recorder.events);
  }
}
