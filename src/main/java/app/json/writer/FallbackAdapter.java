package app.json.writer;

import L6.GattOperation;

import com.google.firebase.encoders.EncodingException;

/**
 * Used for objects no registered adapter takes: always fails.
 */
public final class FallbackAdapter implements GattOperation {
    @Override
    public final void write(Object value, Object target) {
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
