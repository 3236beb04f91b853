/*
 * Streams Java values as JSON through Android's JsonWriter. It acts both as the field sink that
 * object adapters write named fields into and as the value sink that value adapters write bare
 * values into. writeValue picks an encoding by testing, in order, null, Number, arrays,
 * Collection, Map, a registered object adapter, a registered value adapter and Enum, then falls
 * back. writeField adds the field name and applies the null policy. Nested values recurse through
 * writeValue, and most writes first call checkNotClosed.
 */
package app.json.writer;

import com.google.firebase.encoders.EncodingException;
import app.json.writer.FieldDescriptor;
import app.json.writer.FieldWriter;
import app.json.writer.ObjectAdapter;
import app.json.writer.ValueWriter;
import app.json.writer.ValueAdapter;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class JsonValueWriter implements FieldWriter, ValueWriter {

    public final boolean serializeNulls;
    public final JsonWriter writer;
    /**
     * Object adapters keyed by exact runtime class; writeValue wraps their output in braces.
     */
    public final HashMap adapters;
    /**
     * Value adapters keyed by exact runtime class; each writes a single bare value, such as a
     * string.
     */
    public final HashMap typeAdapters;
    public final FallbackAdapter fallbackAdapter;
    /**
     * When true, writeField drops a null field entirely, name included; when false, it writes the
     * name followed by a JSON null.
     */
    public final boolean nullsOmitted;

    public JsonValueWriter(Writer wr,
                           HashMap adapters,
                           HashMap typeAdapters,
                           FallbackAdapter fallbackAdapter,
                           boolean nullsOmitted) {
        // This is the flag checkNotClosed tests, so writes are allowed from construction on.
        this.serializeNulls = true;
        this.writer = new JsonWriter(wr);
        this.adapters = adapters;
        this.typeAdapters = typeAdapters;
        this.fallbackAdapter = fallbackAdapter;
        this.nullsOmitted = nullsOmitted;
    }

    @Override
    public final FieldWriter writeObject(FieldDescriptor fd, Object val) throws IOException {
        // Object fields go through writeField, so the null policy applies to them.
        writeField(val, fd.name);
        return this;
    }

    @Override
    public final FieldWriter writeDouble(FieldDescriptor fd, double v) throws IOException {
        // Each named writer emits the field name and then its value, checking the context before
        // both calls.
        String name = fd.name;
        checkNotClosed();
        this.writer.name(name);
        checkNotClosed();
        this.writer.value(v);
        return this;
    }

    @Override
    public final FieldWriter writeInt(FieldDescriptor fd, int v) throws IOException {
        String name = fd.name;
        checkNotClosed();
        this.writer.name(name);
        checkNotClosed();
        this.writer.value(v);
        return this;
    }

    @Override
    public final FieldWriter writeLong(FieldDescriptor fd, long v) throws IOException {
        String name = fd.name;
        checkNotClosed();
        this.writer.name(name);
        checkNotClosed();
        this.writer.value(v);
        return this;
    }

    @Override
    public final FieldWriter writeBoolean(FieldDescriptor fd, boolean v) throws IOException {
        String name = fd.name;
        checkNotClosed();
        this.writer.name(name);
        checkNotClosed();
        this.writer.value(v);
        return this;
    }

    @Override
    public final ValueWriter writeString(String v) throws IOException {
        checkNotClosed();
        this.writer.value(v);
        return this;
    }

    @Override
    public final ValueWriter writeBoolean(boolean v) throws IOException {
        checkNotClosed();
        this.writer.value(v);
        return this;
    }

    public final JsonValueWriter writeValue(Object value) {
        try {
            JsonWriter jsonWriter = this.writer;
            if (value == null) {
                jsonWriter.nullValue();
            } else {
                // Number
                if (value instanceof Number) {
                    // Tested before the adapter tables, so a Number is always written as a JSON
                    // number even if its class has an adapter registered.
                    jsonWriter.value((Number) value);
                    return this;
                }

                // Array
                if (value.getClass().isArray()) {
                    // byte[] is written as a Base64 string
                    if (value instanceof byte[]) {
                        byte[] src = (byte[]) value;
                        checkNotClosed();
                        // NO_WRAP keeps the output on one line; the bytes {1, 2, 3} become the
                        // string "AQID".
                        String encoded = Base64.encodeToString(src, Base64.NO_WRAP);
                        jsonWriter.value(encoded);
                        return this;
                    }

                    // Other arrays
                    jsonWriter.beginArray();
                    if (value instanceof int[]) {
                        int[] arr = (int[]) value;
                        for (int v : arr) {
                            jsonWriter.value(v);
                        }
                    } else if (value instanceof long[]) {
                        long[] arr = (long[]) value;
                        for (long v : arr) {
                            checkNotClosed();
                            jsonWriter.value(v);
                        }
                    } else if (value instanceof double[]) {
                        double[] arr = (double[]) value;
                        for (double v : arr) {
                            jsonWriter.value(v);
                        }
                    } else if (value instanceof boolean[]) {
                        boolean[] arr = (boolean[]) value;
                        for (boolean v : arr) {
                            jsonWriter.value(v);
                        }
                    } else if (value instanceof Number[]) {
                        for (Number v : (Number[]) value) {
                            writeValue(v);
                        }
                    } else {
                        for (Object v : (Object[]) value) {
                            writeValue(v);
                        }
                    }
                    jsonWriter.endArray();
                    return this;
                }

                // Collection
                if (value instanceof Collection) {
                    Collection col = (Collection) value;
                    jsonWriter.beginArray();
                    // Elements are written in the collection's iteration order, each through
                    // writeValue.
                    for (Object v : col) {
                        writeValue(v);
                    }
                    jsonWriter.endArray();
                    return this;
                }

                // Map
                if (value instanceof Map) {
                    Map src = (Map) value;
                    jsonWriter.beginObject();
                    // Each entry becomes a field via writeField, so with nullsOmitted set a null
                    // map value is dropped along with its key.
                    for (Object e : src.entrySet()) {
                        Map.Entry entry = (Map.Entry) e;
                        Object key = entry.getKey();
                        try {
                            writeField(entry.getValue(), (String) key);
                        } catch (ClassCastException e2) {
                            // A non-String key fails the cast, and the error names the key and its
                            // class, for example key 7 of type Integer.
                            throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", new Object[]{key, key.getClass()}), e2);
                        }
                    }
                    jsonWriter.endObject();
                    return this;
                }

                // Registered object adapter
                Class valueClass = value.getClass();
                ObjectAdapter adapter = (ObjectAdapter) this.adapters.get(valueClass);
                if (adapter != null) {
                    jsonWriter.beginObject();
                    // The adapter writes named fields back into this writer between the braces.
                    adapter.write(value, this);
                    jsonWriter.endObject();
                    return this;
                }

                // Registered value adapter
                Class valueClass2 = value.getClass();
                ValueAdapter adapter2 = (ValueAdapter) typeAdapters.get(valueClass2);
                if (adapter2 != null) {
                    // The value adapter writes its own single value, with no braces around it.
                    adapter2.write(value, this);
                    return this;
                }

                // Enum
                if (value instanceof Enum) {
                    String name;
                    // An enum implementing WireEnum is written as its number, so a constant whose
                    // getNumber returns 3 becomes 3; any other enum is written as its constant
                    // name.
                    if (value instanceof WireEnum) {
                        int number = ((WireEnum) value).getNumber();
                        checkNotClosed();
                        jsonWriter.value(number);
                    } else {
                        name = ((Enum) value).name();
                        checkNotClosed();
                        jsonWriter.value(name);
                    }
                    return this;
                }

                // Fallback
                jsonWriter.beginObject();
                this.fallbackAdapter.write(value, this);
                throw null;
            }
            return this;
        } catch (Throwable e3) {
            // Any failure, including an IOException from JsonWriter, escapes unchanged through
            // rethrow rather than being wrapped, so writeValue needs no throws clause.
            throw rethrow(e3);
        }
    }

    /**
     * Writes one named field. With nullsOmitted true, the call (null, "title") leaves the output
     * unchanged; with it false, the same call writes "title": null.
     */
    public final JsonValueWriter writeField(Object value, String name) throws IOException {
        // Null values are skipped entirely
        if (this.nullsOmitted) {
            if (value != null) {
                checkNotClosed();
                this.writer.name(name);
                writeValue(value);
            }
            return this;
        }
        // Null values are written as JSON null
        checkNotClosed();
        this.writer.name(name);
        if (value == null) {
            this.writer.nullValue();
        } else {
            writeValue(value);
        }
        return this;
    }

    public final void checkNotClosed() {
        // Throws IllegalStateException when the flag is false; the named and bare writers call it
        // before they touch the JsonWriter.
        if (!this.serializeNulls) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    // Rethrows any exception, checked ones included, unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and T is inferred as RuntimeException at the call site, so
        // checked exceptions get past the compiler and are thrown as they are; the method never
        // returns normally.
        throw (T) thrown;
    }
}
