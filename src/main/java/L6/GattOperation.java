package L6;

import java.io.IOException;

/**
 * Writes the members of an object to the writer given as target.
 */
public interface GattOperation {

    void write(Object value, Object target) throws IOException;

}
