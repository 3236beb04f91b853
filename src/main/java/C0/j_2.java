package C0;

/** Compose UI's DelegatingNode: u is the first of the nodes it delegates to, linked by their child field (l). */
public abstract class j_2 extends h0.f_2.c_2 {
    public h0.f_2.c_2 u;
}
