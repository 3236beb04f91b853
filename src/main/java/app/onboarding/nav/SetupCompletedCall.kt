package app.onboarding.nav

import app.viewmodel.ImprovViewModel
import app.viewmodel.setSetupCompleted

// ImprovViewModel.setSetupCompleted() in the form ConnectStateObserver calls it.
suspend fun setSetupCompleted(viewModel: ImprovViewModel) = viewModel.setSetupCompleted()
