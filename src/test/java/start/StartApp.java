package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import stubs.device.BlePeripheral;
import stubs.device.GlassesDevice;
import stubs.device.RemoteDevice;
import stubs.billing.PlayBillingStandIn;
import stubs.fcm.FcmStandIn;
import stubs.google.GoogleSignInStandIn;

/**
 * The start command (build/start STEPS-FILE): starts the backend replacement on localhost, launches the app under
 * Robolectric as a device does (its Application, then the launcher activity of the manifest) and carries out the
 * person's steps of the file, one a line:
 * <pre>
 * tap ID-NAME-OR-TEXT (or ID-NAME:N, the N-th view of that id)     type ID-NAME TEXT     back     wait SECONDS
 * pick FILE               scroll ID-NAME        push KEY=VALUE...       token FCM-TOKEN       sync
 * download ok|fail        signin ID-TOKEN|cancel
 * relaunch                (leave the app and open it again from the launcher)
 * pull ID-NAME            (pull-to-refresh on that list)
 * glasses on|off          remote on|off         allow (grants the permissions the app asked for)
 * notification            (taps the newest notification shown)
 * open KEY=VALUE...       (taps a notification FCM showed itself while the app was in the background: the launcher
 *                          activity starts with the message's data as extras)
 * </pre>
 * Taps and texts also reach a popup window the app shows.
 * The glasses and the remote (stubs/device) are switched on by their step and advertise from then on.
 * After each step it prints the current activity, its visible fragments and the texts shown, and saves a PNG of the
 * screen under target/screens/. It holds no expected results: it only acts and reports.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp") // a common phone's screen
public class StartApp extends com.ixdebex.BackendTest {
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private Intent external;
    private Intent signIn;
    private int step;
    private GlassesDevice glasses;
    private RemoteDevice remote;
    private int seen;

    @Test
    public void run() throws Exception {
        String steps = System.getProperty("steps");
        if (steps == null) return;
        Application app = RuntimeEnvironment.getApplication();
        FcmStandIn.install(app);
        PlayBillingStandIn.install(app);
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        report("launch");
        for (String line : Files.readAllLines(new File(steps).toPath())) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            try {
                act(line);
            } catch (Exception | AssertionError e) {
                System.out.println("   ! " + e);
            }
            report(line);
        }
    }

    private void act(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        String arg = w.length > 1 ? line.substring(w[0].length()).trim() : "";
        switch (w[0]) {
            case "tap": tap(arg); break;
            case "type": ((EditText) find(w[1])).setText(w.length > 2 ? w[2] : ""); break;
            case "scroll": scroll(find(w[1])); break;
            case "back": top().getOnBackPressedDispatcher().onBackPressed(); break;
            case "wait": settle((long) (Double.parseDouble(arg) * 1000)); return;
            case "pick": pick(new File(arg)); break;
            case "push": push(arg); break;
            case "token": service("com.ixdebex.fcm.FcmMessagingService").getClass().getMethod("onNewToken", String.class).invoke(service("com.ixdebex.fcm.FcmMessagingService"), arg); break;
            case "sync": sync(); break;
            case "download": download(arg.equals("ok")); break;
            case "pull": pull(find(arg)); break;
            case "glasses": (glasses = glasses != null ? glasses : new GlassesDevice(RuntimeEnvironment.getApplication())).on = arg.equals("on"); break;
            case "remote": (remote = remote != null ? remote : new RemoteDevice(RuntimeEnvironment.getApplication())).on = arg.equals("on"); break;
            case "allow": allow(); break;
            case "notification": notification(); break;
            case "open": open(arg); break;
            case "signin": shadowOf(top()).receiveResult(signIn, GoogleSignInStandIn.resultCode(arg), GoogleSignInStandIn.result(arg)); break;
            case "relaunch": relaunch(); break;
            default: throw new IllegalArgumentException("unknown step: " + line);
        }
        settle(1500);
    }

    /** A list to its last row, any other view down by its height. */
    private static void scroll(View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) v;
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        } else {
            v.scrollBy(0, v.getHeight());
        }
    }

    private void launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        activities.add(Robolectric.buildActivity(type, intent).setup());
    }

    /** The person leaves the app (its activities end; the stored data stays) and opens it again from the launcher. */
    private void relaunch() throws Exception {
        for (ActivityController<? extends Activity> a : activities) a.pause().stop().destroy();
        activities.clear();
        Application app = RuntimeEnvironment.getApplication();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private FragmentActivity top() {
        return (FragmentActivity) activities.get(activities.size() - 1).get();
    }

    /** Runs the main looper while background work (network, coroutines) finishes, and follows the started activities. */
    private void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); // the clock runs (delays)
            for (BlePeripheral d : new BlePeripheral[] {glasses, remote}) if (d != null) d.advertise();
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                ComponentName c = next.getComponent();
                if (GoogleSignInStandIn.isSignIn(next)) signIn = next;
                else if (c != null && c.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) launch(next);
                else external = next;
            }
            for (ActivityController<? extends Activity> a : new ArrayList<>(activities)) {
                if (a.get().isFinishing() && activities.size() > 1) {
                    activities.remove(a);
                    a.pause().stop().destroy();
                    activities.get(activities.size() - 1).resume();
                }
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private void tap(String target) {
        SemanticsNode node = composeNode(target);
        if (node != null && node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
            node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
            return;
        }
        View v = find(target);
        // A switch or check box toggles on a click without a click listener of its own.
        if (!v.performClick() && !(v instanceof android.widget.CompoundButton)) throw new IllegalStateException("not clickable: " + target);
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        roots.add(top().getWindow().getDecorView());
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            roots.add(0, ShadowDialog.getLatestDialog().getWindow().getDecorView());
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) roots.add(0, popup.getContentView().getRootView());
        return roots;
    }

    /** The pull-to-refresh gesture's end: the layout shows its spinner and tells its listener, as after a pull (the
     *  layout tells it when its spinner animation ends, which does not run here, so it is told directly). */
    private static void pull(View v) throws Exception {
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout layout = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) v;
        layout.setRefreshing(true);
        java.lang.reflect.Field listener = layout.getClass().getDeclaredField("mListener");
        listener.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private void open(String pairs) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (String kv : pairs.split("\\s+(?=[\\w.]+=)")) launch.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        launch(launch);
    }

    /** The person taps the newest notification shown: its content intent is sent. */
    private void notification() throws Exception {
        android.app.NotificationManager nm = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification newest = null; // the list keeps no posting order: the latest `when` is the newest
        for (android.app.Notification n : shadowOf(nm).getAllNotifications()) if (newest == null || n.when >= newest.when) newest = n;
        if (newest == null) throw new IllegalStateException("no notification shown");
        newest.contentIntent.send();
    }

    private View find(String target) {
        if (target.matches("\\w+:\\d+")) { // ID-NAME:N, the N-th view of that id (list rows)
            List<View> all = new ArrayList<>();
            for (View root : roots()) byId(root, top().getResources().getIdentifier(target.split(":")[0], "id", top().getPackageName()), all);
            return all.get(Integer.parseInt(target.split(":")[1]) - 1);
        }
        int id = top().getResources().getIdentifier(target, "id", top().getPackageName());
        for (View root : roots()) { // a shown view only, as a person sees it
            List<View> shown = new ArrayList<>();
            if (id != 0) byId(root, id, shown);
            View v = shown.isEmpty() ? byText(root, target) : shown.get(0);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no view: " + target);
    }

    private static void byId(View v, int id, List<View> out) {
        if (!v.isShown()) return;
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) byId(((ViewGroup) v).getChildAt(i), id, out);
    }

    private static View byText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equalsIgnoreCase(text)) {
            View c = v;
            while (!c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
            return c;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private SemanticsNode composeNode(String text) {
        for (SemanticsNode n : composeNodes()) {
            for (String t : nodeTexts(n)) if (t.equalsIgnoreCase(text)) return clickable(n);
            if (n.getConfig().contains(SemanticsProperties.INSTANCE.getContentDescription())
                    && n.getConfig().get(SemanticsProperties.INSTANCE.getContentDescription()).contains(text)) return clickable(n);
        }
        return null;
    }

    private static SemanticsNode clickable(SemanticsNode n) {
        while (n != null && !n.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) n = n.getParent();
        return n;
    }

    private List<SemanticsNode> composeNodes() {
        List<SemanticsNode> out = new ArrayList<>();
        for (View root : roots()) collectCompose(root, out);
        return out;
    }

    private static void collectCompose(View v, List<SemanticsNode> out) {
        if (!v.isShown()) return;
        if (v instanceof ViewRootForTest) {
            walk(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectCompose(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static void walk(SemanticsNode n, List<SemanticsNode> out) {
        out.add(n);
        for (SemanticsNode c : n.getChildren()) walk(c, out);
    }

    private static List<String> nodeTexts(SemanticsNode n) {
        List<String> out = new ArrayList<>();
        if (n.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (Object t : n.getConfig().get(SemanticsProperties.INSTANCE.getText())) out.add(t.toString());
        }
        return out;
    }

    /** The document picker's answer: the file under a content address whose provider gives its name, as a picker's does. */
    private void pick(File file) {
        Intent request = shadowOf(top()).peekNextStartedActivityForResult() != null
            ? shadowOf(top()).getNextStartedActivityForResult().intent : external;
        Robolectric.setupContentProvider(PickedFiles.class, PickedFiles.AUTHORITY);
        Uri picked = new Uri.Builder().scheme("content").authority(PickedFiles.AUTHORITY).path(file.getAbsolutePath()).build();
        shadowOf(top().getContentResolver()).registerInputStreamSupplier(picked, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        shadowOf(top()).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** The picker's document provider: a picked file's name and size (its bytes are registered with the resolver). */
    public static final class PickedFiles extends ContentProvider {
        static final String AUTHORITY = "start.picked";
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            File file = new File(uri.getPath());
            MatrixCursor row = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            row.addRow(new Object[] {file.getName(), file.length()});
            return row;
        }
        @Override public String getType(Uri uri) { return "application/epub+zip"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private Service service(String name) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
        return Robolectric.buildService(type).create().get();
    }

    /** A push message as the FCM service receives it: KEY=VALUE data (data.title= for a data key "title"), and title=/body= for its notification. */
    private void push(String pairs) throws Exception {
        Bundle b = new Bundle();
        for (String kv : pairs.split("\\s+(?=[\\w.]+=)")) {
            String k = kv.substring(0, kv.indexOf('=')), v = kv.substring(kv.indexOf('=') + 1);
            b.putString(k.equals("title") || k.equals("body") ? "gcm.n." + k : k.replaceFirst("^data\\.", ""), v);
            if (k.equals("title") || k.equals("body")) b.putString("gcm.n.e", "1"); // a notification part, as FCM marks it
        }
        Service s = service("com.ixdebex.fcm.FcmMessagingService");
        Class<?> message = Class.forName("com.google.firebase.messaging.RemoteMessage");
        s.getClass().getMethod("onMessageReceived", message).invoke(s, message.getConstructor(Bundle.class).newInstance(b));
    }

    private void sync() throws Exception {
        Service job = service("com.ixdebex.SyncJob");
        Method start = job.getClass().getMethod("onStartJob", android.app.job.JobParameters.class);
        start.invoke(job, (Object) null);
    }

    /** The person grants the app's pending permission request; the answer comes back the system's way, so the app may ask again. */
    private void allow() {
        String[] names = external.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        shadowOf(top()).receiveResult(external, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
        external = null;
    }

    private void download(boolean ok) {
        Context context = RuntimeEnvironment.getApplication();
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager sdm = shadowOf(dm);
        long id = sdm.getRequestCount();
        while (id > 0 && sdm.getRequest(id) == null) id--; // the newest (ids start at 0 or 1)
        if (ok) { // the download manager fetches the file to its destination
            try (java.io.InputStream in = new java.net.URL(shadowOf(sdm.getRequest(id)).getUri().toString()).openStream()) {
                File to = new File(shadowOf(sdm.getRequest(id)).getDestination().getPath());
                to.getParentFile().mkdirs();
                Files.write(to.toPath(), in.readAllBytes());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(sdm.getRequest(id)).setStatus(ok ? DownloadManager.STATUS_SUCCESSFUL : DownloadManager.STATUS_FAILED);
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
    }

    private void report(String line) throws Exception {
        step++;
        FragmentActivity a = top();
        System.out.println("== " + step + ". " + line);
        System.out.println("   activity: " + a.getClass().getSimpleName());
        List<String> screens = new ArrayList<>();
        fragments(a.getSupportFragmentManager().getFragments(), screens);
        System.out.println("   screen: " + String.join(" > ", screens));
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) System.out.println("   dialog shown");
        if (ShadowToast.getLatestToast() != null) System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        if (external != null) System.out.println("   opened outside the app: " + external);
        if (remote != null) System.out.println("   remote got: " + remote.received.size() + " bytes" + (remote.confirmed ? ", confirmed" : "") + (remote.reset ? ", reset" : ""));
        if (glasses != null) System.out.println("   glasses got: " + glasses.commands + (glasses.joined != null ? ", joined " + glasses.joined : ""));
        List<String> requests = backend.requests();
        if (requests.size() > seen) System.out.println("   backend: " + requests.subList(seen, requests.size()));
        seen = requests.size();
        android.app.NotificationManager nm = (android.app.NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
        for (android.app.Notification n : shadowOf(nm).getAllNotifications()) System.out.println("   notification: " + n.extras.getString("android.title"));
        List<String> texts = new ArrayList<>();
        for (View root : roots()) texts(root, texts);
        for (SemanticsNode n : composeNodes()) texts.addAll(nodeTexts(n));
        System.out.println("   texts: " + texts);
        View root = a.getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screens/step-" + step + ".png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   png: " + png);
        }
    }

    private static void fragments(List<Fragment> list, List<String> out) {
        for (Fragment f : list) {
            if (!f.isVisible()) continue;
            String name = f.getClass().getSimpleName();
            if (!name.equals("NavHostFragment")) out.add(name);
            fragments(f.getChildFragmentManager().getFragments(), out);
        }
    }

    private static void texts(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
