package app.upload;

/**
 * Continuation for writeInternal
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "io.runtime.mcumgr.transfer.Uploader", f = "Uploader.kt", l = {286, 287, 296, 297}, m = "writeInternal")
public final class WriteInternalContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /**
     * Continuation state
     */
    @SuppressWarnings("unused")
    public final BaseUploader uploader;
    /**
     * Continuation state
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
    /**
     * Continuation state
     */
    @SuppressWarnings("unused")
    public Chunk chunk;
    /**
     * Continuation state
     */
    @SuppressWarnings("unused")
    public Object first;

    /**
     * Initializes the writeInternal continuation
     *
     * @param uploader   the uploader for this continuation
     * @param completion the calling continuation
     */
    public WriteInternalContinuation(BaseUploader uploader, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.uploader = uploader;
    }

    @Override
    public Object invokeSuspend(Object o) {
        // Holds the value delivered at resumption, read back when the function re-enters.
        result = o;
        // The sign bit marks a resumption; without it the function would start over from its first
        // suspension point.
        label |= Integer.MIN_VALUE;
        // Re-enters with placeholder arguments; the state needed to continue is kept in this
        // continuation's fields.
        return BaseUploader.uploadChunk(this.uploader, null, false, null, null, this);
    }
}
