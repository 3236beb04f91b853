package viewmodel

import app.onboarding.nav.SetupObserversCollector
import com.ixdebex.ui.onboading.PairGlassesFragment

/** The pairing screen's observers: [SetupObserversCollector], which runs until the fragment's view is destroyed. */
suspend fun PairGlassesFragment.setupObservers() = SetupObserversCollector(this).collect()
