/*
 * Like FieldWriter but unnamed; each write returns a ValueWriter for chaining.
 */
package app.json.writer;

import java.io.IOException;

/**
 * Receives one bare value.
 */
public interface ValueWriter {

    ValueWriter writeString(String v) throws IOException;

    ValueWriter writeBoolean(boolean v) throws IOException;

}
