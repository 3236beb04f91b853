/*
 * Holds the suspended state of updateTimeZone on MainViewModel, including a timezone string slot.
 * invokeSuspend saves the resume value, marks the continuation as resumed, and calls
 * updateTimeZone again with this object.
 */
package app.viewmodel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.ixdebex.viewModel.MainViewModel", f = "MainViewModel.kt", l = 64, m = "updateTimezone")
public final class UpdateTimezoneContinuation
    extends ContinuationImpl
{
    public MainViewModel viewModel;
    public Object result;
    public int resultFlags;
    /**
     * A slot for the timezone string across the suspension, since updateTimeZone is re-entered
     * with null in its place.
     */
    public String timezone;
    public final MainViewModel owner;

    public UpdateTimezoneContinuation(MainViewModel owner, ContinuationImpl completion)
    {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result)
    {
        this.result = $result;
        // Setting the sign bit tells updateTimeZone that this call is a resumption.
        this.resultFlags |= Integer.MIN_VALUE;
        return MainViewModel.updateTimeZone(this.owner, null, this);
    }
}
