// mcumgr's image upload task of a firmware upgrade, as the upload's callback names the task it belongs to.
package io.runtime.mcumgr.task;

public interface UploadTask {
}
