package com.ixdebex.ui.onboading

import app.viewmodel.RecommendationsViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import viewmodel.RecsMessage

// The newsletters screen's events from its view model's state: loading on/off and each new list.
val RecommendationsViewModel.events: Flow<RecsMessage>
    get() = merge(
        loadingNewsletters.map { RecsMessage.Loading(it) },
        newsletters.map { RecsMessage.Newsletters(it) }
    )
