/*
 * Reads a firmware image from content storage, splits it into parts with FirmwareImage, and starts
 * an over-the-air upgrade on the given Bluetooth device. It stores the device and a new
 * GattOperation on the RemoteUpdateViewModel, and registers that view model as the operation's
 * listener before calling start. A read or parse failure, or a DeviceException during setup, is
 * reported through reportFailure and ends the body early.
 */
package app.viewmodel;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import app.dfu.GattOperation;
import app.files.ContentFiles;
import app.session.FirmwareImage;
import app.smp.SmpBleManager;
import errors.DeviceException;
import java.util.ArrayList;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.ixdebex.viewModel.RemoteUpdateViewModel$upgrade$1", f = "RemoteUpdateViewModel.kt", l = {}, m = "invokeSuspend")
public final class FirmwareUpgradeTask
    extends SuspendLambda
    implements Function2<Object, Object, Object>
{
    public final RemoteUpdateViewModel viewModel;
    public final BluetoothDevice device;
    public final Context context;
    // Passed unchanged to ContentFiles.readBytes, which resolves it using the context.
    public final String imagePath;

    public FirmwareUpgradeTask(RemoteUpdateViewModel viewModel, BluetoothDevice device, Context context,
                               String imagePath, Continuation completion)
    {
        super(2, completion);
        this.viewModel = viewModel;
        this.device = device;
        this.context = context;
        this.imagePath = imagePath;
    }

    public Continuation create(Object scope, Continuation completion)
    {
        return new FirmwareUpgradeTask(viewModel, device, context, imagePath, completion);
    }

    public Object invoke(Object scope, Object completion)
    {
        return ((FirmwareUpgradeTask) create(scope, (Continuation) completion)).
                invokeSuspend (Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object $result)
    {
        Context context = this.context;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure($result);

        RemoteUpdateViewModel viewModel = this.viewModel;
        // The device is stored on the view model before the file is read, so it stays set even
        // when the image turns out to be invalid.
        BluetoothDevice device = viewModel.device = this.device;

        ArrayList firmware;
        try {
            byte[] bytes = ContentFiles.readBytes(context, this.imagePath);
            // An empty byte array is treated as an invalid image, and the body stops before any
            // connection is attempted.
            if (bytes.length == 0) {
                RemoteUpdateViewModel.reportFailure(viewModel, new DeviceException("Invalid image file."));
                return Unit.INSTANCE;
            }
            // Only the parts list of the parsed image is kept, and it becomes the argument to
            // start later on.
            firmware = new FirmwareImage(bytes).parts;
        } catch (Exception ex) {
            // Any exception from reading or parsing ends up here, including one from FirmwareImage
            // on malformed bytes, and gives the same message as an empty file.
            RemoteUpdateViewModel.reportFailure(viewModel, new DeviceException("Invalid image file."));
            return Unit.INSTANCE;
        }

        try {
            if(false)
            {
                DeviceException ex = null;
                if((ex instanceof DeviceException))
                {
                    throw ((DeviceException)ex);
                }
            }

            // The Handler is bound to the looper of the view model's dfuThread, so the manager's
            // callbacks are posted to that thread.
            SmpBleManager manager = new SmpBleManager(context,
                    device, new Handler(viewModel.dfuThread.getLooper()));

            BluetoothDevice bluetoothDevice = manager.bluetoothDevice;
            // connects at once, three tries half a second apart
            manager.connect(bluetoothDevice).retry(3, 500).enqueue();

            // GattOperation wraps the manager whose connect request was just enqueued, so its work
            // shares that connection.
            GattOperation upgrader = new GattOperation(manager);
            // dfuManager is assigned and its listener is set to the view model before the upgrade
            // is started with start(firmware).
            viewModel.dfuManager = upgrader;
            upgrader.setListener(viewModel);

            // An upgrade in progress does not return early, and the call
            // below still runs.
            if(upgrader.isInProgress())
            {
                SmpBleManager.logger.info("Firmware upgrade is already in progress");
            }

            // dfuManager is read back from the view model, so the null check covers the field's
            // value at this point rather than the local.
            upgrader = viewModel.dfuManager;
            if(upgrader != null)
            {
                upgrader.start(firmware);
            }
        }
        catch(DeviceException ex)
        {
            // A DeviceException thrown while setting up or starting is reported with the same message as a
            // bad file.
            RemoteUpdateViewModel.reportFailure(viewModel, new DeviceException("Invalid image file."));
            return Unit.INSTANCE;
        }
        // Once start returns, the body ends without suspending.
        return Unit.INSTANCE;
    }
}
