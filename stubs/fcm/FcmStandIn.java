// Stand-in for Firebase Cloud Messaging (its servers cannot be reached here): sets up the default FirebaseApp so that
// FirebaseMessaging.getInstance() works, and hands out the device's FCM token through Firebase's instance-id interop;
// deleteToken drops it, and the next request gets a new one.
package stubs.fcm;

import android.content.Context;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.installations.internal.FidListener;
import com.google.firebase.installations.internal.FidListenerHandle;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import org.robolectric.Shadows;

public final class FcmStandIn implements ComponentRegistrar {
    private static String token;
    private static int issued;

    /** Registers FCM's components and this stand-in with Firebase and starts the default FirebaseApp (once). */
    public static void install(Context context) {
        if (!FirebaseApp.getApps(context).isEmpty()) return;
        Bundle components = new Bundle();
        for (Class<?> c : new Class<?>[] {FcmStandIn.class, FirebaseMessagingRegistrar.class}) {
            components.putString("com.google.firebase.components:" + c.getName(), ComponentRegistrar.class.getName());
        }
        ServiceInfo discovery = new ServiceInfo();
        discovery.name = "com.google.firebase.components.ComponentDiscoveryService";
        discovery.packageName = context.getPackageName();
        discovery.metaData = components;
        Shadows.shadowOf(context.getPackageManager()).addOrUpdateService(discovery);
        FirebaseApp.initializeApp(context, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                .setApiKey("stand-in").setProjectId("stand-in").setGcmSenderId("1").build());
    }

    /** The token FCM currently holds for this device, or null after deleteToken. */
    public static synchronized String currentToken() {
        return token;
    }

    private static synchronized String token() {
        if (token == null) token = "fcm-token-" + (++issued);
        return token;
    }

    @Override
    public List<Component<?>> getComponents() {
        return Arrays.asList(
                Component.builder(FirebaseInstanceIdInternal.class).factory(c -> new InstanceId()).build(),
                Component.builder(FirebaseInstallationsApi.class).factory(c -> new Installations()).build());
    }

    private static final class InstanceId implements FirebaseInstanceIdInternal {
        /**
         * A fixed id, the same for every install.
         */
        @Override public String getId() { return "stand-in"; }
        @Override public String getToken() { return token(); }
        @Override public Task<String> getTokenTask() { return Tasks.forResult(token()); }
        /**
         * Sender id and scope are ignored; any delete drops the one token.
         */
        @Override public void deleteToken(String senderId, String scope) { synchronized (FcmStandIn.class) { token = null; } }
        /**
         * Listeners are dropped, so no new-token notification follows when deleteToken and a later
         * request produce a different token.
         */
        @Override public void addNewTokenListener(NewTokenListener listener) {}
    }

    private static final class Installations implements FirebaseInstallationsApi {
        @Override public Task<String> getId() { return Tasks.forResult("stand-in"); }
        /**
         * Installation auth tokens always fail here instead of being fetched.
         */
        @Override public Task<InstallationTokenResult> getToken(boolean forceRefresh) { return Tasks.forException(new IOException("stand-in")); }
        @Override public Task<Void> delete() { return Tasks.forResult(null); }
        @Override public FidListenerHandle registerFidListener(FidListener listener) { return () -> {}; }
    }
}
