package app.json.writer;

import app.json.writer.ObjectAdapter;

import com.google.firebase.encoders.EncodingException;

/**
 * Used for objects no registered adapter takes: always fails.
 */
public final class FallbackAdapter implements ObjectAdapter {
    @Override
    public final void write(Object value, Object target) {
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
