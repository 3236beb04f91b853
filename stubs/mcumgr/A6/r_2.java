// The callback of an mcumgr image upload: the performer (g, a z8.b_2.a_2) that runs the upload task (h, a q8.l_2), told when the upload fails.
package A6;

public final class r_2 {
    public final Object g;
    public final Object h;

    public r_2(Object performer, Object task) {
        this.g = performer;
        this.h = task;
    }
}
