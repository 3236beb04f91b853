package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;

import com.android.billingclient.api.ProxyBillingActivityV2;

import construct.EnumSetSupplier;
import errors.InvalidTypeException;
import result.LaunchResult;
import result.ResultCallback;
import units.BitTest;
import units.LongBits;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

/** A generic wrapper class that holds a single object value. */
public final class ValueWrapper implements EnumSetSupplier, ResultCallback {
    /**
     * The runtime type of target decides which methods apply: an activity for handleResult, a
     * Parcel for the write methods, a Type for newEnumSet and a Bundle for getSessionsEnabled. Any
     * other type fails with ClassCastException.
     */
    public Object target;

    public ValueWrapper(Object target) {
        this.target = target;
    }

    @Override // ResultCallback
    public void handleResult(Object obj) {
        LaunchResult result = (LaunchResult) obj;

        ProxyBillingActivityV2 activity = (ProxyBillingActivityV2) this.target;
        Intent intent = result.data;
        int billingResponseCode =
                com.google.android.gms.internal.play_billing.u_2.b(intent, "ProxyBillingActivityV2").a;
        // The receiver may be absent. Then nothing is sent, but the result is still checked and
        // the activity still finished.
        ResultReceiver resultReceiver = activity.i;
        if (resultReceiver != null) {
            // A null result intent sends null extras instead of failing.
            resultReceiver.send(
                    billingResponseCode, intent == null ? null : intent.getExtras());
        }
        int resultCode = result.resultCode;
        // -1 is Activity.RESULT_OK. Any other result code, or a nonzero billing code, is logged.
        if (resultCode != -1 || billingResponseCode != 0) {
            com.google.android.gms.internal.play_billing.u_2.e(
                    "ProxyBillingActivityV2",
                    "Alternative billing only dialog finished with resultCode "
                            + resultCode
                            + " and billing's responseCode: "
                            + billingResponseCode);
        }
        // Runs on every path, so the activity never stays open after a result arrives.
        activity.finish();
    }

    public void writeByte2(byte b) {
        ((Parcel) this.target).writeByte(b);
    }

    public void writeFloat2(float f) {
        ((Parcel) this.target).writeFloat(f);
    }

    /** Writes a type tag (0, 1 or 2), followed by the value when the type is not zero. */
    public void writeLong(long j) {
        long type = LongBits.rawType(j);
        int i = 0;
        if (!BitTest.matches(type, 0L)) {
            // 4294967296 is 1L << 32 and 8589934592 is 2L << 32. A type matching neither keeps tag
            // 0.
            if (BitTest.matches(type, 4294967296L)) {
                i = 1;
            } else if (BitTest.matches(type, 8589934592L)) {
                i = 2;
            }
        }

        writeByte2((byte) i);
        if (!BitTest.matches(LongBits.rawType(j), 0L)) {
            writeFloat2(LongBits.value(j));
        }
    }

    @Override
    public Object newEnumSet() {
        Type type = ((Type) this.target);
        if (type instanceof ParameterizedType) {
            // Only the first type argument counts. A declared EnumSet<Color> yields
            // EnumSet.noneOf(Color.class). A wildcard or type-variable argument, or a raw type,
            // reaches the throw.
            Type actualTypeArgument =
                    ((ParameterizedType) type).getActualTypeArguments()[0];
            if (actualTypeArgument instanceof Class) {
                return EnumSet.noneOf((Class) actualTypeArgument);
            }
        }
        throw new InvalidTypeException("Invalid EnumSet type: " + type.toString());
    }

    public Boolean getSessionsEnabled() {
        Bundle bundle = (Bundle) this.target;
        // Returns null when the key is absent, so callers can tell unset from false.
        return bundle.containsKey("firebase_sessions_enabled")
            ? Boolean.valueOf(bundle.getBoolean("firebase_sessions_enabled"))
            : null;
    }

    /**
     * Leaves target null, so it must be assigned before any method runs.
     */
    public ValueWrapper() {}
}
