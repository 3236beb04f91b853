package app.ui;

import android.os.Bundle;
import android.os.Parcel;

import construct.EnumSetSupplier;
import errors.InvalidTypeException;
import units.BitTest;
import units.LongBits;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

/** A generic wrapper class that holds a single object value. */
public final class ValueWrapper implements EnumSetSupplier {
    /**
     * The runtime type of target decides which methods apply: a view for its adapter, a
     * Parcel for the write methods, a Type for newEnumSet and a Bundle for getSessionsEnabled. Any
     * other type fails with ClassCastException.
     */
    public Object target;

    public ValueWrapper(Object target) {
        this.target = target;
    }

    public void writeByte(byte value) {
        ((Parcel) this.target).writeByte(value);
    }

    public void writeFloat(float value) {
        ((Parcel) this.target).writeFloat(value);
    }

    /** Writes a type tag (0, 1 or 2), followed by the value when the type is not zero. */
    public void writeLong(long packedValue) {
        long type = LongBits.rawType(packedValue);
        int tag = 0;
        if (!BitTest.matches(type, 0L)) {
            // 4294967296 is 1L << 32 and 8589934592 is 2L << 32. A type matching neither keeps tag
            // 0.
            if (BitTest.matches(type, 4294967296L)) {
                tag = 1;
            } else if (BitTest.matches(type, 8589934592L)) {
                tag = 2;
            }
        }

        writeByte((byte) tag);
        if (!BitTest.matches(LongBits.rawType(packedValue), 0L)) {
            writeFloat(LongBits.value(packedValue));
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
