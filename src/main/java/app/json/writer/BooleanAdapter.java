package app.json.writer;

import L6.ReadCharacteristicOperation;
import L6.ScanParams;

import java.io.IOException;

/**
 * Writes a Boolean value as a bare JSON true or false through the target writer.
 */
public final class BooleanAdapter implements ScanParams {
    @Override
    public final void write(Object value, Object target) throws IOException {
        ((ReadCharacteristicOperation) target).writeBoolean((Boolean) value);
    }
}
