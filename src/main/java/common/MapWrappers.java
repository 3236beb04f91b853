package common;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MapWrappers {

  /** An unmodifiable copy of the map. */
  public static Map wrap(Map map) {
    return Collections.unmodifiableMap(new HashMap(map));
  }

}
