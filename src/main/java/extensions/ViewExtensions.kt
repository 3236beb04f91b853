package extensions

import android.view.View
import com.google.android.material.progressindicator.CircularProgressIndicator
import app.session.hideIndicator as sessionHideIndicator
import app.session.hideView as sessionHideView
import app.session.showIndicator as sessionShowIndicator
import app.session.showView as sessionShowView

// app.session's view helpers, as extensions and as plain functions taking the view.
fun View.showView() = sessionShowView()

fun View.hideView() = sessionHideView()

fun CircularProgressIndicator.showIndicator() = sessionShowIndicator()

fun CircularProgressIndicator.hideIndicator() = sessionHideIndicator()

@JvmName("showViewOf")
fun showView(view: View) = view.sessionShowView()

@JvmName("hideViewOf")
fun hideView(view: View) = view.sessionHideView()
