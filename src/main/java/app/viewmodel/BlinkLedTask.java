/*
 * Runs a one-shot coroutine body that asks the view model's ImprovManager to run an ActionLambda
 * against its GATT connection. create builds a fresh copy bound to the same view model, invoke
 * runs that copy's body at once, and the body finishes without suspending.
 */
package app.viewmodel;

import app.improv.ActionLambda;
import app.improv.ImprovManager;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.ixdebex.viewModel.ImprovViewModel$blinkLED$1", f = "ImprovViewModel.kt", l = {}, m = "invokeSuspend")
public final class BlinkLedTask
    extends SuspendLambda
    implements Function2<Object, Object, Object>
{
    public final ImprovViewModel viewModel;

    public BlinkLedTask(ImprovViewModel viewModel, Continuation completion)
    {
        // The arity 2 matches the Function2 shape of (scope, continuation) that invoke receives.
        super(2, completion);
        this.viewModel = viewModel;
    }

    public Continuation create(Object scope, Continuation completion)
    {
        return new BlinkLedTask(viewModel, completion);
    }

    public Object invoke(Object scope, Object completion)
    {
        // Each invocation runs on a new instance from create, so this object is never re-entered,
        // and Unit.INSTANCE stands in as the first resume value.
        return ((BlinkLedTask) create(scope, (Continuation) completion)).
                invokeSuspend (Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object $result)
    {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        // Rethrows if the coroutine was resumed with a failure, before any device work is started.
        ResultKt.throwOnFailure($result);

        ImprovViewModel andUpgrade = viewModel;
        ImprovManager bleController = andUpgrade.bleController;
        // Calling getClass on a null bleController throws NullPointerException here, before any
        // action is built.
        bleController.getClass();
        ImprovManager $receiver = bleController;
        ActionLambda action = new ActionLambda($receiver, 0);
        $receiver.withGatt(action);
        return Unit.INSTANCE;
    }
}
