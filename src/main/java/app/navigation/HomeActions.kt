package app.navigation

import app.readables.repo.deleteAll
import app.viewmodel.HomeViewModel

/** Removes every stored readable, as on sign-out. */
suspend fun HomeViewModel.clearAllContent() = readablesRepository.deleteAll()
