/*
 * Keeps the suspended state of an upload coroutine for an ImageUploader. invokeSuspend stores the
 * resume value, flags label and calls BaseUploader.uploadLoop again with this object, so the saved
 * fields carry state between suspensions.
 */
package app.upload;

/**
 * Continuation of uploadCatchMtu
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "io.runtime.mcumgr.transfer.Uploader", f = "Uploader.kt", l = {250, 253}, m = "uploadCatchMtu")
public final class UploadCatchMtuContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /**
     * The uploader from which this invocation was done
     */
    @SuppressWarnings("unused")
    public final ImageUploader uploader;
    /**
     * The corresponding upload helper
     */
    @SuppressWarnings("unused")
    public BaseUploader helper;
    /**
     * Continuation state
     */
    @SuppressWarnings("unused")
    public Object result;
    /**
     * Continuation state
     */
    @SuppressWarnings("unused")
    public int label;

    // completion is the continuation that is resumed once this one finishes.
    public UploadCatchMtuContinuation(ImageUploader uploader, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.uploader = uploader;
    }

    @Override
    public Object invokeSuspend(Object o) {
        result = o;
        // Sets only the sign bit and leaves the lower bits of label as they were.
        label |= Integer.MIN_VALUE;
        return BaseUploader.uploadLoop(uploader, this);
    }
}
