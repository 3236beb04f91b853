package app.json.writer;

import java.io.IOException;

/**
 * Writes the members of an object to the writer given as target.
 */
public interface ObjectAdapter {

    void write(Object value, Object target) throws IOException;

}
