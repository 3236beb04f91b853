/*
 * Uploads a file as the multipart part "file" to /files/, then polls the readable the server
 * returns at /user/books/<uuid>/ until its isProcessing flag turns false. uploadEpub runs the
 * upload and hands the decoded readable to processReadable, which calls itself once per poll with
 * a shared counter. Progress is written to the view model's _uiState: completion is reported as
 * LoadStateError(true), while failures and timeouts become LoadStateError(false).
 */
package app.viewmodel

import app.network.ApiResult
import app.network.ContentUriRequestBody
import app.network.isFailure
import app.network.json
import app.network.unwrapFailure
import app.util.logInfo
import com.ixdebex.model.epub.ModelEpubReadableResponse
import com.ixdebex.model.readables.ModelReadable
import app.library.LoadState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import okhttp3.MultipartBody
import okhttp3.Request

class EpubUploadAction(
	private val viewModel: EpubViewModel,
	private val fileName: String,
	private val uploadFile: ContentUriRequestBody
) {
	suspend fun uploadEpub(scope: CoroutineScope) {
		viewModel.analyticsManager.track("Epub Upload Started", null)
		logInfo(scope, "Uploading epub $fileName")
		// Clears the view model's starting LoadStateError(false) while the upload runs.
		viewModel._uiState.value = LoadState.LoadStateIdle
		val requestBody = MultipartBody.Builder()
			.setType(MultipartBody.FORM)
			.addFormDataPart("file", fileName, uploadFile)
			.build()
		val request = Request.Builder()
			.url("${viewModel.apiManager.baseUrl}/files/")
			.addHeader("Content-Type", "application/octet-stream")
			.post(requestBody)
			.build()
		val apiResponse = viewModel.apiManager.executeRequest(request)
		if (apiResponse.isFailure) {
			viewModel._events.emit(Exception("Error uploading $fileName"))
			viewModel._uiState.value = LoadState.LoadStateError(false)
			viewModel.analyticsManager.track("Epub Upload Error", mapOf("error" to apiResponse.unwrapFailure()))
		} else {
			logInfo(scope, "Uploaded epub $fileName")
			// LoadStateEmpty is not an error state, so processReadable's first check can let
			// polling begin.
			viewModel._uiState.value = LoadState.LoadStateEmpty
			viewModel.analyticsManager.track("Epub Upload Processing", null)
			val responseModel = when (apiResponse) {
				is ApiResult.Fail -> throw IllegalStateException("Cannot decode api response content")
				is ApiResult.Success -> json.decodeFromString(ModelEpubReadableResponse.serializer(), apiResponse.value)
			}
			// Boxed so that every recursive level increments the same count.
			val refreshDepth = Ref.IntRef()
			logInfo(scope, "Processing started for $fileName")
			// Wait up to 1 minute for processing to complete
			processReadable(refreshDepth, 30, 2000L, scope, responseModel.readable)
		}
	}

	/**
	 * Checks the given readable before any fetch, so one that is already finished at upload
	 * completes at once. Otherwise it fetches a fresh copy, waits milliDelay and recurses on it,
	 * ending when processing stops, a fetch fails or the count reaches maxPolls. With maxPolls 30,
	 * the 30th fetch raises the count to 30, 30 < 30 is false, and the state becomes
	 * LoadStateError(false) without examining that last copy.
	 */
	private suspend fun processReadable(
		refreshDepth: Ref.IntRef,
		maxPolls: Int,
		milliDelay: Long,
		scope: CoroutineScope,
		readable: ModelReadable
	) {
		// Polling continues only while isProcessing is true and no error state has been set. Each
		// fetch counts toward maxPolls.
		if (readable.isProcessing == true && viewModel._uiState.value !is LoadState.LoadStateError) {
			val apiResponse = viewModel.apiManager.getJson("${viewModel.apiManager.baseUrl}/user/books/${readable.uuid}/")
			refreshDepth.element++
			if (apiResponse.isFailure) {
				viewModel._uiState.value = LoadState.LoadStateError(false)
			} else {
				val responseModel = when (apiResponse) {
					is ApiResult.Fail -> throw IllegalStateException("Cannot decode api response content")
					is ApiResult.Success -> json.decodeFromString(ModelEpubReadableResponse.serializer(), apiResponse.value)
				}
				if (refreshDepth.element < maxPolls) {
					delay(milliDelay)
					logInfo(scope, "Refresh readable for $fileName")
					processReadable(refreshDepth, maxPolls, milliDelay, scope, responseModel.readable)
					return
				} else {
					viewModel._uiState.value = LoadState.LoadStateError(false)
				}
			}
		} else if (readable.isProcessing == false) {
			logInfo(scope, "Processing completed for $fileName")
			viewModel._uiState.value = LoadState.LoadStateError(true)
			viewModel.analyticsManager.track("Epub Upload Completed", null)
		} else {
			// A null isProcessing, or a still-processing readable after an error state was set,
			// ends here as a failure.
			viewModel._uiState.value = LoadState.LoadStateError(false)
		}
	}
}
