// mcumgr's image upload reply: its return code and the offset (off) the device wants next.
package y8;

public class b_2 extends v8.a_2 {
    public int off;
}
