/*
 * Checks that IdentityManager reads its identity from storage once when built and, on an update,
 * writes and announces only the parts that changed. Storage records every save as text. A listener
 * is added by reflection straight into the manager's private listener set, so the test needs no
 * registration method. The test then makes two identical updates: the first changes only the user
 * id, and the second changes nothing.
 */
package identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amplitude.id.IdentityUpdateType;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import storage.IdentityStorage;

public class IdentityManagerTest {

  /**
   * Returns a fixed identity and records each save as "user=" or "device=" followed by the value,
   * so the test can check both which parts were written and in what order.
   */
  static final class Storage implements IdentityStorage {
    final List<String> saved = new ArrayList<>();
    @Override public Identity loadIdentity() { return new Identity("u1", "d1"); }
    @Override public void saveUserId(String userId) { saved.add("user=" + userId); }
    @Override public void saveDeviceId(String deviceId) { saved.add("device=" + deviceId); }
  }

  @SuppressWarnings("unchecked")
  @Test
  public void loadsUpdatesSavesAndTellsListeners() throws Exception {
    Storage storage = new Storage();
    IdentityManager manager = new IdentityManager(storage);
    assertTrue(manager.getInitialized());
    assertEquals(new Identity("u1", "d1"), manager.getIdentity());
    assertEquals(List.of(), storage.saved); // the loaded identity is not written back

    List<String> heard = new ArrayList<>();
    // Reaches the private "listeners" set by its field name; renaming that field breaks this test
    // at run time, not at compile time.
    Field field = IdentityManager.class.getDeclaredField("listeners");
    field.setAccessible(true);
    ((Set<IdentityListener>) field.get(manager)).add(new IdentityListener() {
      @Override public void onUserIdChanged(String userId) { heard.add("user=" + userId); }
      @Override public void onDeviceIdChanged(String deviceId) { heard.add("device=" + deviceId); }
      @Override public void onIdentityChanged(Identity identity, IdentityUpdateType type) { heard.add(type.name()); }
    });

    // Only the user id differs from the loaded identity, so the test expects one user save, then
    // the user callback, then the identity callback, and no device callback.
    manager.updateIdentity(new Identity("u2", "d1"), IdentityUpdateType.Updated);
    assertEquals(new Identity("u2", "d1"), manager.getIdentity());
    assertEquals(List.of("user=u2"), storage.saved);
    assertEquals(List.of("user=u2", "Updated"), heard);

    // The same identity again: the sizes stay at 1 and 2, so an unchanged identity neither saves
    // nor notifies.
    manager.updateIdentity(new Identity("u2", "d1"), IdentityUpdateType.Updated);
    assertEquals(1, storage.saved.size());
    assertEquals(2, heard.size());
  }
}
