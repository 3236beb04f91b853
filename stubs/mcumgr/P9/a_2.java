// slf4j's Logger as the decompiled mcumgr code calls it: d = error with its cause.
package P9;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class a_2 {
    public final Logger a;

    public a_2(String name) {
        this.a = LoggerFactory.getLogger(name);
    }

    public void d(String message, Throwable cause) {
        a.error(message, cause);
    }
}
