/*
 * Queues two GATT actions on the view model's ImprovManager, first an ImprovDispatchFunction and
 * then an UploadAction, in one coroutine body that never suspends. Each action is built around the
 * manager that runs it, and the field is read again before the second one.
 */
package app.viewmodel;

import app.improv.ImprovDispatchFunction;
import app.improv.ImprovManager;
import app.upload.UploadAction;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.ixdebex.viewModel.ImprovViewModel$getPageTurnerStats$1", f = "ImprovViewModel.kt", l = {}, m = "invokeSuspend")
public final class PageTurnerStatsFetcher
    extends SuspendLambda
    implements Function2<Object, Object, Object>
{
    // The only captured state; each create call hands it to a fresh instance.
    public final ImprovViewModel viewModel;

    public PageTurnerStatsFetcher(ImprovViewModel viewModel, Continuation completion)
    {
        super(2, completion);
        this.viewModel = viewModel;
    }

    public Continuation create(Object scope, Continuation completion)
    {
        return new PageTurnerStatsFetcher(viewModel, completion);
    }

    public Object invoke(Object scope, Object completion)
    {
        return ((PageTurnerStatsFetcher) create(scope, (Continuation) completion)).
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
        // Selector 0 picks the ImprovDispatchFunction variant, and it goes to withGatt before the
        // upload action.
        $receiver.withGatt(new ImprovDispatchFunction($receiver, 0));

        // bleController is read from the view model again, so a replaced manager gets the second
        // action, and the getClass call below fails fast on null.
        bleController = andUpgrade.bleController;
        bleController.getClass();
        $receiver = bleController;
        // Selector 2 is passed to UploadAction as it stands, built on the same receiver that
        // withGatt runs on.
        $receiver.withGatt(new UploadAction($receiver, 2));

        return Unit.INSTANCE;
    }
}
