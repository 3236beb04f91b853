package app.viewmodel

import android.content.Context

/** Opens the Pocket sign-in page (the home tab's Pocket card). */
fun pocketLoginCoroutine(viewModel: PocketViewModel, context: Context) = viewModel.pocketLogin(context)
