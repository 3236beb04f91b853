/*
 * Holds the adapter tables used to turn objects into JSON: object adapters keyed by class in
 * adapters, and value adapters in builders, which start preloaded with String, Boolean and Date.
 * Each registration removes the class from the other map, so the latest registration for a class
 * wins. Every registry shares the same four built-in adapter instances, created once in the static
 * block.
 */
package app.json.writer;

import app.json.writer.ObjectAdapter;
import app.json.writer.ValueWriter;
import app.json.writer.ValueAdapter;
import app.json.writer.AdapterBuilder;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public final class AdapterRegistry implements AdapterBuilder<AdapterRegistry> {

    public static final FallbackAdapter fallbackAdapter;
    public static final StringAdapter stringAdapter;
    public static final BooleanAdapter booleanAdapter;
    public static final DateAdapter dateAdapter;
    /**
     * Points at the shared fallback instance, which handles values that no registered adapter
     * covers.
     */
    public final FallbackAdapter fallback;
    public final HashMap adapters;
    public final HashMap builders;
    public boolean serializeNulls;

    public AdapterRegistry() {
        this.adapters = new HashMap();
        this.builders = new HashMap();
        this.fallback = fallbackAdapter;
        this.serializeNulls = false;

        // Built-in value adapters
        this.builders.put(String.class, stringAdapter);
        // Keeps String in only one table; each later pair of lines does the same for its type.
        this.adapters.remove(String.class);
        this.builders.put(Boolean.class, booleanAdapter);
        this.adapters.remove(Boolean.class);
        this.builders.put(Date.class, dateAdapter);
        this.adapters.remove(Date.class);
    }

    /**
     * Registering an object adapter for String, for example, removes the built-in StringAdapter,
     * so String values are then written as objects; returns this for chaining.
     */
    public final AdapterBuilder registerAdapter(Class cls, ObjectAdapter adapter) {
        this.adapters.put(cls, adapter);
        this.builders.remove(cls);
        return this;
    }

    static {
        fallbackAdapter = new FallbackAdapter();
        stringAdapter = new StringAdapter();
        booleanAdapter = new BooleanAdapter();
        dateAdapter = new DateAdapter();
    }

    public static final class DateAdapter implements ValueAdapter {

        public static final SimpleDateFormat DATE_FORMAT;

        static {
            // Millisecond ISO-8601 text in UTC with a literal Z, so new Date(0) is written as
            // "1970-01-01T00:00:00.000Z".
            DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public final void write(Object ob, Object wr) throws IOException {
            ((ValueWriter) wr).writeString(DATE_FORMAT.format((Date) ob));
        }
    }
}
