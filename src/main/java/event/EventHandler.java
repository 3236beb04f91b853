package event;

import model.EventData;

/**
 * A single callback that receives each EventData.
 */
public interface EventHandler {
    void handle(EventData event);
}
