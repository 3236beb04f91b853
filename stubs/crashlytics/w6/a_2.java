// Crashlytics' deferred analytics proxy: b is the breadcrumb source (a disabled one, which registers nothing, until
// analytics is there), c the breadcrumb handlers registered while it is the disabled one.
package w6;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public Object b = new Object();
    public final List<A6.A_2> c = new ArrayList<>();
}
