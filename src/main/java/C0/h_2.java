package C0;

/** Compose UI's DelegatableNode: E0 is the Modifier.Node it stands for. */
public interface h_2 {
    h0.f_2.c_2 E0();
}
