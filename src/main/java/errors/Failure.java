package errors;

/**
 * Why a task of a flow failed.
 */
public class Failure extends Exception {

    public Failure(String message) {
        super(message);
    }
}
