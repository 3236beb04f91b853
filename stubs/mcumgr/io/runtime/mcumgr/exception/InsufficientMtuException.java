// mcumgr's InsufficientMtuException: the request of length bytes does not fit the transport's MTU.
package io.runtime.mcumgr.exception;

public class InsufficientMtuException extends McuMgrException {
    public final int length;
    public final int mtu;

    public InsufficientMtuException(int length, int mtu) {
        super("Payload (" + length + " bytes) too long for MTU: " + mtu);
        this.length = length;
        this.mtu = mtu;
    }
}
