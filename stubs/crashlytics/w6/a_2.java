// Crashlytics' deferred analytics proxy: b is the breadcrumb source once analytics is there, c the breadcrumb
// handlers registered with it.
package w6;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public Object b;
    public final List<A6.A_2> c = new ArrayList<>();
}
