package app.telemetry;

import D5.D_2;
import D5.j_2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import i5.H_2;
import i5.L_2;
import i5.k_2;

import j5.o_2;

import java.util.concurrent.atomic.AtomicInteger;

import v5.f_2;

public final class ClientTelemetry extends h5.c_2 {
    public static final h5.a_2 API;

    static {
        h5.a_2.g_2 clientKey = new h5.a_2.g_2<>();
        TelemetryClientFactory telemetryClientFactory = new TelemetryClientFactory();
        // Each API gets its own fresh client key alongside the factory.
        API = new h5.a_2<>("ClientTelemetry.API", telemetryClientFactory, clientKey);
    }

    // Posts a call carrying the telemetry data to the API manager's handler and returns its task.
    public final D_2 upload(o_2 data) {
        k_2.a_2 builder = new k_2.a_2<>();
        g5.c_2[] features = {f_2.a};
        // The telemetry data is captured in the call built here.
        builder.a = new X.b_2(data);
        H_2 call = new H_2(builder, features, false);
        j_2 taskSource = new j_2<>();
        i5.d_2 manager = this.j;
        Handler handler = manager.t;
        L_2 pendingCall = new L_2(call, taskSource, this.i);
        // The counter value is read once at send time and travels in the message as a snapshot.
        AtomicInteger atomicInteger = manager.o;
        // Message 4 carries the pending call, that snapshot and this client, and the caller gets
        // the task of taskSource.
        handler.sendMessage(handler.obtainMessage(4, new i5.D_2(pendingCall, atomicInteger.get(), this)));
        return taskSource.a;
    }

    public ClientTelemetry(Context context, Activity activity, h5.a_2 api, h5.a_2.d_2 apiOptions, h5.c_2.a_2 settings) {
        super(context, activity, api, apiOptions, settings);
    }
}
