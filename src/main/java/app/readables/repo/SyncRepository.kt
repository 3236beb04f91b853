package app.readables.repo

import app.dao.ReadableDao
import app.network.ApiManager
import app.prefs.PrefsManager

/**
 * The readables repository under the name the DI code, the view models and SyncJob use (Java
 * callers see no typealias); all its work is in ReadablesRepository.
 */
class SyncRepository(localStore: ReadableDao,
                     preferences: PrefsManager,
                     apiClient: ApiManager) : ReadablesRepository(localStore, preferences, apiClient)
