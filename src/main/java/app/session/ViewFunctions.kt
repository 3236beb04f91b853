package app.session

import android.view.View
import com.google.android.material.progressindicator.CircularProgressIndicator

/** The view extensions under the plain-function form the screens call them in. */
fun hideView(view: View) = view.hideView()

fun showView(view: View) = view.showView()

fun hideIndicator(indicator: CircularProgressIndicator) = indicator.hideIndicator()

fun showIndicator(indicator: CircularProgressIndicator) = indicator.showIndicator()
