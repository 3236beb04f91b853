package app.state;

/** Something whose state is applied on request; applyState(true) applies it now. */
public interface StateHolder {
    void applyState(boolean now);
}
