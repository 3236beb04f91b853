/*
 * Tests the telemetry client built on Google Play services' GoogleApi under Robolectric. The first
 * test calls upload and pumps the main looper until the returned Task completes, expecting it to
 * fail. The second test builds the service client through TelemetryClientFactory and checks its
 * minimum APK version and start-service action. It then pushes one log call through the service
 * proxy into a local Binder that decodes the parcel the proxy wrote.
 */
package app.telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.tasks.Task;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ClientTelemetryTest {

  /**
   * The interface token the Binder checks with enforceInterface; if the proxy writes a different
   * token, enforceInterface throws and the call is never recorded.
   */
  private static final String DESCRIPTOR = "com.google.android.gms.common.internal.service.IClientTelemetryService";

  @Test
  public void uploadReturnsATaskThatFailsWithoutPlayServices() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    ClientTelemetry client = new ClientTelemetry(context, null, ClientTelemetry.API,
        TelemetryLoggingOptions.builder().build(), GoogleApi.Settings.DEFAULT_SETTINGS);
    Task task = client.upload(new TelemetryData(1, null));
    assertNotNull(task);
    // Each pass sleeps 100 ms and then runs the pending main-looper tasks; the cap of 100 passes
    // bounds the wait at about 10 seconds before the assertions run.
    for (int i = 0; i < 100 && !task.isComplete(); i++) {
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(task.isComplete());
    assertFalse(task.isSuccessful());
    assertNotNull(task.getException());
  }

  @Test
  public void serviceProxyLogsTheDataToTheService() throws Exception {
    List<Integer> codes = new ArrayList<>();
    List<TelemetryData> logged = new ArrayList<>();
    // Stand-in of the Play services telemetry service.
    Binder service = new Binder() {
      // Reads the parcel in the order the proxy writes it: the interface token, then an int that
      // is nonzero when a TelemetryData follows, then the data itself. Returning true marks the
      // transaction as handled.
      @Override protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface(DESCRIPTOR);
        codes.add(code);
        if (data.readInt() != 0) {
          logged.add(TelemetryData.CREATOR.createFromParcel(data));
        }
        return true;
      }
    };
    Context context = RuntimeEnvironment.getApplication();
    TelemetryServiceClient client = (TelemetryServiceClient) new TelemetryClientFactory().buildClient(context,
        Looper.getMainLooper(), ClientSettings.createDefault(context), TelemetryLoggingOptions.builder().build(),
        new ConnectionCallbacks() {
          @Override public void onConnected(Bundle hint) { }
          @Override public void onConnectionSuspended(int cause) { }
        },
        (OnConnectionFailedListener) result -> { });
    assertEquals(203400000, client.getMinApkVersion());
    assertEquals("com.google.android.gms.common.telemetry.service.START", client.getStartServiceAction());
    // The cast on the next line depends on createServiceInterface wrapping the Binder in a
    // TelemetryServiceProxy.
    IInterface proxy = client.createServiceInterface(service);
    ((TelemetryServiceProxy) proxy).log(new TelemetryData(7, null));
    // One transaction with code 1 carrying one TelemetryData shows that log made exactly one call
    // to the service.
    assertEquals(List.of(1), codes);
    assertEquals(1, logged.size());
  }
}
