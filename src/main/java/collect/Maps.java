package collect;

import java.util.HashMap;
import java.util.Map;

public final class Maps {

  /** A HashMap holding the one entry given. */
  public static Map hashMapOf(Object key, Object value) {
    HashMap map = new HashMap();
    map.put(key, value);
    return map;
  }

}
