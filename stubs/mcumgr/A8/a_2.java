// mcumgr's upload chunk (app.upload.Chunk) under the name the decompiled WriteInternalContinuation keeps it by.
package A8;

import app.upload.Chunk;

public class a_2 extends Chunk {
    public a_2(int offset, byte[] data) {
        super(offset, data);
    }
}
