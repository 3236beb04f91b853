// mcumgr's task performer as an upload's failure reaches it: a_2.d(task, error) = the task failed with the error.
package z8;

public final class b_2 {
    private b_2() {}

    public interface a_2 {
        void d(q8.l_2 task, r8.c_2 error);
    }
}
