/*
 * Holds the state that getFcmToken needs to pick up again after it suspends. invokeSuspend stores
 * the resume value and calls getFcmToken again with this same object.
 */
package app.viewmodel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.ixdebex.viewModel.DevMenuViewModel", f = "DevMenuViewModel.kt", l = {74, 76}, m = "getFcmToken")
public final class FcmTokenContinuation
    extends ContinuationImpl
{
    public DevMenuViewModel viewModel;
    public Object result;
    // Its sign bit is the flag set on resume; the lower bits hold the suspension point reached.
    public int labelState;
    public final DevMenuViewModel owner;

    public FcmTokenContinuation(DevMenuViewModel owner, ContinuationImpl completion)
    {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result)
    {
        this.result = $result;
        // Sets the sign bit so getFcmToken sees a resumed call rather than a fresh one.
        this.labelState |= Integer.MIN_VALUE;
        return DevMenuViewModel.getFcmToken(this.owner, this);
    }
}
