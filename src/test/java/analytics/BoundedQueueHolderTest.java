/*
 * Tests two analytics pieces on the plain JVM: AnalyticsEvent's value equality, hash and string
 * form, and BoundedQueueHolder's capacity and channel.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.amplitude.eventbridge.EventChannel;
import java.util.LinkedHashMap;
import org.junit.Test;

public class BoundedQueueHolderTest {

  /**
   * Builds a fresh one-entry map, so the two events below get equal maps that are distinct
   * objects.
   */
  private static LinkedHashMap<String, Object> props(String key, Object value) {
    LinkedHashMap<String, Object> map = new LinkedHashMap<>();
    map.put(key, value);
    return map;
  }

  @Test
  public void eventsCompareByContent() {
    AnalyticsEvent a = new AnalyticsEvent("open", props("page", 1), null, null, null);
    AnalyticsEvent b = new AnalyticsEvent("open", props("page", 1), null, null, null);
    assertEquals(a, b);
    assertEquals(a.hashCode(), b.hashCode());
    // Only the property map differs here, so the map takes part in equals.
    assertNotEquals(a, new AnalyticsEvent("open", new LinkedHashMap<>(), null, null, null));
    assertEquals("Event(eventType=open, eventProperties={page=1}, userProperties=null, groups=null, groupProperties=null)", a.toString());
  }

  @Test
  public void queueHoldsAtMost512Events() {
    BoundedQueueHolder holder = new BoundedQueueHolder(EventChannel.EVENT);
    AnalyticsEvent event = new AnalyticsEvent("e", null, null, null, null);
    for (int i = 0; i < 512; i++) {
      assertTrue(holder.queue.offer(event));
    }
    // After 512 successful offers the next returns false instead of throwing, so a full queue
    // rejects the new event.
    assertFalse(holder.queue.offer(event));
    assertEquals(EventChannel.EVENT, holder.channel);
  }
}
