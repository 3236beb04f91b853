package V;

import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;

/** Compose runtime statics: b is the structural equality policy of mutable state. */
public final class h1_2 {
    public static final SnapshotMutationPolicy b = SnapshotStateKt.structuralEqualityPolicy();

    private h1_2() {
    }
}
