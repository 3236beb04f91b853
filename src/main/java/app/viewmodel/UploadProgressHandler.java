/*
 * Times an image upload from the progress callbacks of RemoteUpdateViewModel. Its state lives on
 * the view model, not here: connectionState holds the byte count at the first report, or equals
 * selectedIndex when no timing is running, and upgradeBytes holds the start time in milliseconds.
 * When bytesSent reaches totalBytes, it formats a size, duration and speed summary and puts
 * connectionState back to selectedIndex, ready for the next upload.
 */
package app.viewmodel;

import app.session.ViewExtensionsKt;
import java.util.Arrays;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.ixdebex.viewModel.RemoteUpdateViewModel$onUploadProgressChanged$1", f = "RemoteUpdateViewModel.kt", l = {}, m = "invokeSuspend")
public final class UploadProgressHandler
    extends SuspendLambda
    implements Function2<Object, Object, Object>
{
    public final RemoteUpdateViewModel viewModel;
    public final int totalBytes;
    public final int bytesSent;
    // Set by create from the launching scope and cast to CoroutineScope in the body, where it is
    // passed to logTag.
    public Object scope;

    public UploadProgressHandler(RemoteUpdateViewModel viewModel, int totalBytes, int bytesSent, Continuation completion)
    {
        super(2, completion);
        this.viewModel = viewModel;
        this.totalBytes = totalBytes;
        this.bytesSent = bytesSent;
    }

    @Override
    public Continuation create(Object scope, Continuation completion)
    {
        int totalBytes = this.totalBytes;
        int bytesSent = this.bytesSent;
        UploadProgressHandler handler = new UploadProgressHandler(viewModel, totalBytes, bytesSent, completion);
        // The scope is stored on the new instance, not passed to the constructor, so it must be
        // set here before invokeSuspend reads it.
        handler.scope = scope;
        return handler;
    }

    public Object invoke(Object scope, Object completion)
    {
        return ((UploadProgressHandler) create(scope, (Continuation) completion)).
                invokeSuspend (Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object $result)
    {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure($result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        ViewExtensionsKt.logTag(scope);

        long elapsedMs;
        RemoteUpdateViewModel viewModel = this.viewModel;
        viewModel.getClass();
        viewModel.getClass();
        int connectionState = viewModel.connectionState;
        int selectedIndex = viewModel.selectedIndex;
        int bytesSent = this.bytesSent;

        // Timing starts only when connectionState equals selectedIndex; later reports leave the
        // start time and starting byte count unchanged.
        if(connectionState == selectedIndex) {
                viewModel.getClass();
                viewModel.upgradeBytes = System.currentTimeMillis();
                // The byte count at the first report is kept so the summary counts only bytes sent
                // after timing began; for example, a first report of 1000 stores 1000.
                viewModel.connectionState = bytesSent;
        }

        int totalBytes = this.totalBytes;
        // Completion is detected only when the counts are exactly equal; a report that overshoots
        // totalBytes does not trigger the summary.
        if(bytesSent == totalBytes)
        {
            Object[] args = new Object[3];
            long currentTimeMillis = System.currentTimeMillis();
            ViewExtensionsKt.logTag(scope);
            // For example, with totalBytes 51000 and a stored 1000, this gives 50000 bytes
            // counted.
            int bytesLeft = totalBytes - viewModel.connectionState;
            args[0] = new Integer(bytesLeft);
            elapsedMs = currentTimeMillis - viewModel.upgradeBytes;
            args[1] = new Long(elapsedMs);
            // Bytes per millisecond equal thousands of bytes per second: 50000 bytes in 2000 ms
            // gives 25.0. The division is in floating point, so zero elapsed time yields infinity
            // or NaN rather than an exception.
            float speed = (float)(totalBytes - viewModel.connectionState) / (currentTimeMillis -
                    viewModel.upgradeBytes);
            args[2] = new Float(speed);
            String.format("Image (%d bytes) sent in %d ms (avg speed: %f kB/s)", Arrays.copyOf(args, 3));
            // Resetting to selectedIndex makes the next progress report start a new timing run.
            viewModel.connectionState = viewModel.selectedIndex;
        }
        return Unit.INSTANCE;
    }
}
