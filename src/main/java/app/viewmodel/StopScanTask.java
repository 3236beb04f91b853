/*
 * A coroutine body launched from RemoteUpdateViewModel that calls stopScan on the view model's
 * BleManager and passes a callback built on that same manager.
 */
package app.viewmodel;

import app.improv.BleManager;
import app.improv.CallbackLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Stops the scanner's scan. The body never suspends, so the coroutine ends as soon as stopScan
 * returns.
 */
@DebugMetadata(c = "com.ixdebex.viewModel.RemoteUpdateViewModel$stopScan$1", f = "RemoteUpdateViewModel.kt", l = {}, m = "invokeSuspend")
public final class StopScanTask
    extends SuspendLambda
    implements Function2<Object, Object, Object>
{
    // Only the scanner field of this view model is read, and only once.
    public final RemoteUpdateViewModel viewModel;

    public StopScanTask(RemoteUpdateViewModel viewModel, Continuation completion)
    {
        super(2, completion);
        this.viewModel = viewModel;
    }

    public Continuation create(Object scope, Continuation completion)
    {
        return new StopScanTask(viewModel, completion);
    }

    public Object invoke(Object scope, Object completion)
    {
        return ((StopScanTask) create(scope, (Continuation) completion)).
                invokeSuspend (Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object $result)
    {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, so stopScan is not called.
        ResultKt.throwOnFailure($result);

        // Unlike the other tasks, scanner gets no getClass check here, so a null scanner only
        // fails when stopScan is called on it.
        BleManager bleManager = viewModel.scanner;
        // CallbackLambda wraps the manager with selector 0, and that callback is what stopScan
        // receives.
        bleManager.stopScan(new CallbackLambda(bleManager, 0));
        return Unit.INSTANCE;
    }
}
