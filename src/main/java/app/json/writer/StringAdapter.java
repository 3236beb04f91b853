package app.json.writer;

import L6.ReadCharacteristicOperation;
import L6.ScanParams;

import java.io.IOException;

/**
 * Writes a String value as a JSON string through the target writer.
 */
public final class StringAdapter implements ScanParams {
    @Override
    public final void write(Object value, Object target) throws IOException {
        ((ReadCharacteristicOperation) target).writeString((String) value);
    }
}
