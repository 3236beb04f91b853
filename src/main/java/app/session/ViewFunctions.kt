package app.session

import android.view.View

// The view extensions in call form: showView(view), hideView(view).
fun showView(view: View) = view.showView()

fun hideView(view: View) = view.hideView()
