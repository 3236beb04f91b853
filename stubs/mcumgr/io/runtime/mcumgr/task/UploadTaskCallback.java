// The callback of an mcumgr image upload: the performer (a TaskPerformer) that runs the upload task (an UploadTask), told when the upload fails.
package io.runtime.mcumgr.task;

public final class UploadTaskCallback {
    public final Object performer;
    public final Object task;

    public UploadTaskCallback(Object performer, Object task) {
        this.performer = performer;
        this.task = task;
    }
}
