package L6;

import java.io.IOException;

/**
 * Writes an object as one value to the writer given as target.
 */
public interface ScanParams {

    void write(Object value, Object target) throws IOException;

}
