/*
 * Wraps an okio sink so that I/O failures are reported through a callback instead of thrown. After
 * the first failure, writes silently drop their bytes, while flush and close still reach the
 * delegate.
 */
package app.cache;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

import kotlin.jvm.functions.Function1;

import java.io.IOException;

public final class FaultHidingSink extends ForwardingSink  {

    /**
     * Set by the first IOException from write, flush or close, and never cleared afterwards.
     */
    public boolean failed;
    public final Function1 onException;
    public FaultHidingSink(Sink delegate, Function1 onException) {
        super(delegate);
        this.onException = onException;
    }
    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        if (failed) {
            // Consumes the bytes so the caller's buffer advances as if they had been written.
            source.skip(byteCount);
            return;
        }

        try {
            // keeps the IOException catch valid where the call declares no checked exception
            if (false) {
                throw (IOException) null;
            }
            super.write(source, byteCount);
        } catch (IOException e) {
            failed = true;
            onException.invoke(e);
        }
    }

    @Override
    public void flush() {
        try {
            if (false) {
                throw (IOException) null;
            }
            super.flush();
        } catch (IOException e) {
            failed = true;
            onException.invoke(e);
        }
    }

    @Override
    public void close() {
        try {
            if (false) {
                throw (IOException) null;
            }
            super.close();
        } catch (IOException e) {
            failed = true;
            onException.invoke(e);
        }
    }
}
