package A1;

import dagger.hilt.internal.Preconditions;

/** Hilt's Preconditions under the name the onboarding fragment bases use: g() is checkState(). */
public final class j0_2 {
    private j0_2() {
    }

    public static void g(boolean expression, String message) {
        Preconditions.checkState(expression, message);
    }
}
