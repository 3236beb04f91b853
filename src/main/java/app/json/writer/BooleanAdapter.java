/*
 * Writes a Boolean value as a JSON true or false by casting it and handing it to the ValueWriter.
 */
package app.json.writer;

import app.json.writer.ValueWriter;
import app.json.writer.ValueAdapter;

import java.io.IOException;

public final class BooleanAdapter implements ValueAdapter {
    @Override
    public final void write(Object value, Object target) throws IOException {
        ((ValueWriter) target).writeBoolean((Boolean) value);
    }
}
