/*
 * Checks that ProcessUtils lists only the processes running under the app's own uid, using
 * Robolectric's activity manager seeded with three processes. Two of them share the app uid: the
 * main process at the current pid and a ":sync" process. The third runs under another uid. The
 * expected ProcessInfo list keeps the seeded order, carries the importance through, and sets the
 * last field to true only for the entry at the current pid.
 */
package process;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import org.robolectric.RuntimeEnvironment;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProcessUtilsTest {

  /**
   * Sets the uid and a foreground importance on each entry; the constructor's null leaves the
   * package list empty.
   */
  private static ActivityManager.RunningAppProcessInfo process(String name, int pid, int uid) {
    ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(name, pid, null);
    info.uid = uid;
    info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    return info;
  }

  @Test
  public void listsTheAppsOwnProcesses() {
    Context context = RuntimeEnvironment.getApplication();
    int uid = context.getApplicationInfo().uid;
    // Robolectric leaves the process name unset once the manifest holds <meta-data>; a device sets it to the package.
    if (context.getApplicationInfo().processName == null) context.getApplicationInfo().processName = context.getPackageName();
    String main = context.getApplicationInfo().processName;
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    shadowOf(am).setProcesses(Arrays.asList(
        process(main, Process.myPid(), uid),
        process(main + ":sync", 4242, uid),
        process("other.app", 777, uid + 1)));

    List<ProcessInfo> list = ProcessUtils.INSTANCE.getSameUidProcesses(context);
    // The 100 here is the numeric value of IMPORTANCE_FOREGROUND, which process() assigned.
    assertEquals(Arrays.asList(
        new ProcessInfo(main, Process.myPid(), 100, true),
        new ProcessInfo(main + ":sync", 4242, 100, false)), list);
    // Calls the factory directly and expects false in the last field for these arguments.
    assertEquals(new ProcessInfo("p", 9, 0, false), ProcessUtils.INSTANCE.createProcessInfo("p", 9, 0));
  }
}
