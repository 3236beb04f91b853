/*
 * Writes an unpair command to the device through the view model's ImprovManager, with two UUIDs
 * from BleUuids as the write target. The coroutine body runs in one pass with no suspension, and
 * the write is its only device operation.
 */
package app.viewmodel;

import app.improv.ImprovManager;
import app.session.BleUuids;
import app.session.ViewExtensionsKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.ixdebex.viewModel.ImprovViewModel$unpairRemote$1", f = "ImprovViewModel.kt", l = {}, m = "invokeSuspend")
public final class UnpairRemoteTask
    extends SuspendLambda
    implements Function2<Object, Object, Object>
{
    // Captured from the launching view model; create passes it to each new instance.
    public final ImprovViewModel viewModel;

    public UnpairRemoteTask(ImprovViewModel viewModel, Continuation completion)
    {
        super(2, completion);
        this.viewModel = viewModel;
    }

    public Continuation create(Object scope, Continuation completion)
    {
        return new UnpairRemoteTask(viewModel, completion);
    }

    public Object invoke(Object scope, Object completion)
    {
        return ((UnpairRemoteTask) create(scope, (Continuation) completion)).
                invokeSuspend (Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object $result)
    {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, so nothing gets written.
        ResultKt.throwOnFailure($result);

        ImprovManager bleController = viewModel.bleController;
        // This getClass call throws NullPointerException if the view model has no bleController,
        // before any write is attempted.
        bleController.getClass();
        ImprovManager $receiver = bleController;
        // Called with the manager as receiver before the write, and its return value is not used.
        ViewExtensionsKt.logTag($receiver);
        // The payload is the UTF-8 text "unpair-page-turner=1". Keep the two
        // UUID arguments in this order, since swapping them changes which target is written.
        $receiver.writeCharacteristic("unpair-page-turner=1".getBytes(java.nio.charset.StandardCharsets.UTF_8), BleUuids.INSTANCE.getSensorServiceUuid(), BleUuids.INSTANCE.getPairingServiceUuid());
        return Unit.INSTANCE;
    }
}
