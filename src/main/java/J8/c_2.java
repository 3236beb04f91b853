// kotlin.coroutines.jvm.internal.ContinuationImpl under the name the decompiled mcumgr continuations extend.
package J8;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class c_2 extends ContinuationImpl {
    public c_2(Continuation<Object> completion) {
        super(completion);
    }
}
