/*
 * The two outcomes of sending one chunk: a device response with its mapped code, or a device
 * error.
 */
package app.upload

import errors.DeviceException
import responses.UploadResponse
import status.ResponseCode

sealed class UploadResult {
    data class Response(val body: UploadResponse, val code: ResponseCode) : UploadResult()
    data class Failure(val throwable: DeviceException) : UploadResult()
}
