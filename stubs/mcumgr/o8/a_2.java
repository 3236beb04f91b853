// mcumgr's result of a blocking SMP call: the reply (a) or the error (b), and the condition (c) opened when either arrives.
package o8;

import android.os.ConditionVariable;

public final class a_2<T extends v8.a_2> {
    public volatile T a;
    public volatile r8.c_2 b;
    public final ConditionVariable c = new ConditionVariable();
}
