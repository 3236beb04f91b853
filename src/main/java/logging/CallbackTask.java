package logging;

/**
 * Task with a callback
 */
public final class CallbackTask extends A9.a_2 {
    public final E9.e_2.c_2 callback;

    public CallbackTask(String name, E9.e_2.c_2 callback) {
        super(name, true);
        this.callback = callback;
    }

    @Override
    public long a() {
        callback.invoke();
        // Invokes the callback once and always returns -1.
        return -1L;
    }
}
