/*
 * Hands two actions in turn to the view model's ImprovManager through withGatt: first a
 * GattLambda, then an ImprovRemoteAction. Both are built around the same manager and queued from
 * one coroutine body that never suspends.
 */
package app.viewmodel;

import app.improv.GattLambda;
import app.improv.ImprovManager;
import app.remote.ImprovRemoteAction;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.ixdebex.viewModel.ImprovViewModel$disconnectForRemoteUpdate$1", f = "ImprovViewModel.kt", l = {}, m = "invokeSuspend")
public final class DisconnectForRemoteUpdateTask
    extends SuspendLambda
    implements Function2<Object, Object, Object>
{
    public final ImprovViewModel viewModel;

    public DisconnectForRemoteUpdateTask(ImprovViewModel viewModel, Continuation completion)
    {
        super(2, completion);
        this.viewModel = viewModel;
    }

    public Continuation create(Object scope, Continuation completion)
    {
        return new DisconnectForRemoteUpdateTask(viewModel, completion);
    }

    public Object invoke(Object scope, Object completion)
    {
        return ((DisconnectForRemoteUpdateTask) create(scope, (Continuation) completion)).
                invokeSuspend (Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object $result)
    {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);

        ImprovViewModel andUpgrade = viewModel;

        ImprovManager bleController = andUpgrade.bleController;
        bleController.getClass();
        ImprovManager $receiver = bleController;
        // Selector 0 is passed to GattLambda as it stands, and this action goes to withGatt before
        // the remote action below.
        GattLambda gattLambda = new GattLambda($receiver, 0);
        $receiver.withGatt(gattLambda);

        // bleController is read again from the view model rather than reused, so the second action
        // goes to whatever manager the field holds at this point.
        $receiver = andUpgrade.bleController;
        $receiver.getClass();
        // The second argument 1 selects the ImprovRemoteAction variant; a null manager would
        // already have failed at the getClass call just above.
        ImprovRemoteAction action = new ImprovRemoteAction($receiver, 1);
        $receiver.withGatt(action);
        // No suspension point is reached, so the coroutine completes as soon as both actions are
        // handed over.
        return Unit.INSTANCE;
    }
}
