/*
 * Asks the view model's ImprovManager to run an ImprovAction against its GATT connection and
 * completes without suspending. create and invoke follow the same pattern as the other view model
 * tasks here: a fresh instance per call, started with Unit.INSTANCE.
 */
package app.viewmodel;

import app.common.ImprovAction;
import app.improv.ImprovManager;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.ixdebex.viewModel.ImprovViewModel$getFirmwareVersion$1", f = "ImprovViewModel.kt", l = {}, m = "invokeSuspend")
public final class FirmwareVersionFetcher
    extends SuspendLambda
    implements Function2<Object, Object, Object>
{
    // The only captured state; create copies it into each new instance.
    public final ImprovViewModel viewModel;

    public FirmwareVersionFetcher(ImprovViewModel viewModel, Continuation completion)
    {
        super(2, completion);
        this.viewModel = viewModel;
    }

    public Continuation create(Object scope, Continuation completion)
    {
        return new FirmwareVersionFetcher(viewModel, completion);
    }

    public Object invoke(Object scope, Object completion)
    {
        return ((FirmwareVersionFetcher) create(scope, (Continuation) completion)).
                invokeSuspend (Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object $result)
    {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        // A failed resume value is rethrown here, so no action gets queued.
        ResultKt.throwOnFailure($result);

        ImprovManager bleController = viewModel.bleController;
        // A null bleController makes this getClass call throw NullPointerException before the
        // action is built.
        bleController.getClass();
        // The selector 1 is passed to ImprovAction as it stands, and the action is built around
        // the same manager that runs it.
        bleController.withGatt(new ImprovAction(bleController, 1));
        return Unit.INSTANCE;
    }
}
