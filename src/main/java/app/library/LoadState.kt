package app.library

/** The EPUB import's state: idle, uploaded and processing, or ended (retryable = the book is ready to be refreshed in). */
sealed class LoadState {
    object LoadStateIdle : LoadState()
    object LoadStateEmpty : LoadState()
    data class LoadStateError(val retryable: Boolean) : LoadState()
}
