/*
 * Static logging helpers that prefix every tag with "TRuntime." and emit only when Log.isLoggable
 * allows that level. debug formats its message only after the check passes.
 */
package app.logging;

import android.util.Log;

public final class RuntimeLog {

  public static void debug(String tag,
                           String message,
                           Object arg) {

    String fullTag = "TRuntime.".concat(tag);
    if (Log.isLoggable(fullTag, Log.DEBUG)) {
      Log.d(fullTag, String.format(message, arg));
    }
  }

  public static void error(String tag,
                           String message,
                           Exception throwable) {

    String fullTag = "TRuntime.".concat(tag);
    if (Log.isLoggable(fullTag, Log.ERROR)) {
      Log.e(fullTag, message, throwable);
    }
  }
}
