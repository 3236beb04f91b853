package util

import android.view.View
import app.session.hideView as sessionHideView
import app.session.showView as sessionShowView

// hideView/showView of app.session in the form showView(view) (ViewUtils.kt has view.showView()).

fun hideView(view: View) = view.sessionHideView()

fun showView(view: View) = view.sessionShowView()
