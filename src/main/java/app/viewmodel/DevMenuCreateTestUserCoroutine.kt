/*
 * Dev menu helper that sets a test error, then shows loading for one second.
 */
package app.viewmodel

import kotlinx.coroutines.delay

suspend fun FcmViewModel.createTestUser() {
    errorState.value = Exception("TEst")
    loading.value = true

    delay(1000)
    loading.value = false
}
