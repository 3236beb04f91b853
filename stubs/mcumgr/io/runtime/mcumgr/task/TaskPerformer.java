// mcumgr's task performer as an upload's failure reaches it: onTaskFailed(task, error) = the task failed with the error.
package io.runtime.mcumgr.task;

import io.runtime.mcumgr.exception.McuMgrException;

public interface TaskPerformer {
    void onTaskFailed(UploadTask task, McuMgrException error);
}
