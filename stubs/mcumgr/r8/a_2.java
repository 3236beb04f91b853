// mcumgr's InsufficientMtuException: the request of f bytes does not fit the transport's MTU g.
package r8;

public class a_2 extends c_2 {
    public final int f;
    public final int g;

    public a_2(int length, int mtu) {
        super("Payload (" + length + " bytes) too long for MTU: " + mtu);
        this.f = length;
        this.g = mtu;
    }
}
