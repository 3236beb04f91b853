package app.onboarding.nav

import android.view.View
import app.session.hideView as sessionHideView
import app.session.showView as sessionShowView

// hideView/showView of app.session in the form hideView(view) some listeners here call.

fun hideView(view: View) = view.sessionHideView()

fun showView(view: View) = view.sessionShowView()

// The reader-board name dialog's input layout, as its text watcher names it.
val app.ui.SeldaRenNameUpdateBinding.layoutName get() = nameLayout

// Its input field, as the dialog's click branch names it.
val app.ui.SeldaRenNameUpdateBinding.editName: android.widget.EditText get() = nameInput
