package app.viewmodel

/** The reader tab's name for connected(). */
val ImprovViewModel.isConnected: Boolean
    get() = connected()

/** The reader and home tabs' name for the user sync. */
fun PocketViewModel.syncUserDetaislCoroutine() = syncUserDetails()
