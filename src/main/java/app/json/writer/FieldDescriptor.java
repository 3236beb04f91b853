package app.json.writer;

/**
 * Names one member of an object.
 */
public final class FieldDescriptor {

    public final String name;

    public FieldDescriptor(String name) {
        this.name = name;
    }

}
