/*
 * Turns transport listener calls into UploadResult values for a single callback. A response
 * becomes Response with its code mapped from rc, and an error becomes Failure.
 */
package app.upload

import errors.DeviceException
import responses.DeviceResponse
import responses.UploadResponse
import status.ResponseCode
import transport.ResponseListener

internal class ResponseCallback(val callback: (UploadResult) -> Unit) : ResponseListener {
    override fun onResponse(response: DeviceResponse?) = UploadResult.Response(
        (response as UploadResponse), ResponseCode.fromRc(response.rc)
    ).let { callback(it) }

    override fun onError(error: DeviceException) = UploadResult.Failure(error).let { callback(it) }
}
