package app.json.writer;

/**
 * Lets an enum supply the number JsonValueWriter writes instead of its name.
 */
public interface WireEnum {
    int getNumber();
}
