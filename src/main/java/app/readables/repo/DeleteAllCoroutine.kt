/*
 * Delegates to the local store's deleteAll, with no network request.
 */
package app.readables.repo

suspend fun ReadablesRepository.deleteAll() {
    localStore.deleteAll()
}
