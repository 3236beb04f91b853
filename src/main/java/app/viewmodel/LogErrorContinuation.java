/*
 * Holds the resume state for reportError in DevMenuViewModel. invokeSuspend records the resume
 * value, flags the continuation as resumed, and calls reportError again with this object.
 */
package app.viewmodel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.ixdebex.viewModel.DevMenuViewModel", f = "DevMenuViewModel.kt", l = 107, m = "logError")
public final class LogErrorContinuation
    extends ContinuationImpl
{
    public DevMenuViewModel viewModel;
    public Object result;
    public int labelState;
    public final DevMenuViewModel owner;

    public LogErrorContinuation(DevMenuViewModel owner, ContinuationImpl completion)
    {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result)
    {
        this.result = $result;
        // Setting the sign bit tells reportError this is a resumption, not a first call.
        this.labelState |= Integer.MIN_VALUE;
        // null is passed as the first argument because the needed state is taken from this
        // continuation on resumption.
        return this.owner.reportError(null, this);
    }
}
