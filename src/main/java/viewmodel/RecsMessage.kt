package viewmodel

import com.ixdebex.model.recommendation.ModelNewsletter

// What the newsletters screen is told: the list to show, or whether it is loading.
sealed class RecsMessage {
    data class Newsletters(val items: List<ModelNewsletter>) : RecsMessage()
    data class Loading(val show: Boolean) : RecsMessage()
}
