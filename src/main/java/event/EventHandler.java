package event;

/**
 * A single callback that receives each Event.
 */
public interface EventHandler {
    void handle(Event event);
}
