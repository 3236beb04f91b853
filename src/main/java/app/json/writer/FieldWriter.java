/*
 * Takes the members of an object one at a time, each under its FieldDescriptor's name; every
 * method returns a FieldWriter, so calls can be chained.
 */
package app.json.writer;

import java.io.IOException;

/**
 * Receives the named members of an object being written.
 */
public interface FieldWriter {

    FieldWriter writeObject(FieldDescriptor fd, Object val) throws IOException;

    FieldWriter writeDouble(FieldDescriptor fd, double v) throws IOException;

    FieldWriter writeInt(FieldDescriptor fd, int v) throws IOException;

    FieldWriter writeLong(FieldDescriptor fd, long v) throws IOException;

    FieldWriter writeBoolean(FieldDescriptor fd, boolean v) throws IOException;

}
