package event;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class EventHandlerTest {

  @Test
  public void handlerReceivesTheEvent() {
    List<String> seen = new ArrayList<>();
    EventHandler handler = event -> seen.add(event.toString());
    handler.handle(new Event<String>());
    assertEquals(List.of("Event{type: null, payload: null}"), seen);
  }
}
