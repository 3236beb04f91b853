package app.viewmodel

import android.content.Context

/** Opens the Pocket sign-in page (the home tab's Pocket card). */
fun pocketLoginCoroutine(viewModel: PocketViewModel, context: Context) = viewModel.pocketLogin(context)

/** The same sign-in as a call object (the reader tab's PocketLaunchAction). */
class PocketLoginCoroutine(private val viewModel: PocketViewModel, private val context: Context) {
    operator fun invoke() = viewModel.pocketLogin(context)
}
