// mcumgr's result of a blocking SMP call: the reply or the error, and the condition (done) opened when either arrives.
package io.runtime.mcumgr;

import android.os.ConditionVariable;

import io.runtime.mcumgr.exception.McuMgrException;
import responses.DeviceResponse;

public final class BlockingResult<T extends DeviceResponse> {
    public volatile T response;
    public volatile McuMgrException error;
    public final ConditionVariable done = new ConditionVariable();
}
