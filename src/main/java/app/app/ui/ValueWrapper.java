package app.ui;

/** A generic wrapper class that holds a single object value. */
public final class ValueWrapper {
    public Object target;

    public ValueWrapper() {
    }

    public ValueWrapper(Object target) {
        this.target = target;
    }
}
