package L6;

import java.io.IOException;

/**
 * Receives one bare value.
 */
public interface ReadCharacteristicOperation {

    ReadCharacteristicOperation writeString(String v) throws IOException;

    ReadCharacteristicOperation writeBoolean(boolean v) throws IOException;

}
