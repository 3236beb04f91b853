package app.json.writer;

import java.io.IOException;

/**
 * Writes an object as one value to the writer given as target.
 */
public interface ValueAdapter {

    void write(Object value, Object target) throws IOException;

}
