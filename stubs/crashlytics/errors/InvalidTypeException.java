// Stand-in for a Gson exception (not served): a type that Gson cannot make or read.
package errors;

public class InvalidTypeException extends RuntimeException {

    public InvalidTypeException(String message) {
        super(message);
    }
}
