/*
 * Writes a String value as a bare JSON string by casting it and passing it to the ValueWriter.
 */
package app.json.writer;

import app.json.writer.ValueWriter;
import app.json.writer.ValueAdapter;

import java.io.IOException;

public final class StringAdapter implements ValueAdapter {
    @Override
    public final void write(Object value, Object target) throws IOException {
        ((ValueWriter) target).writeString((String) value);
    }
}
