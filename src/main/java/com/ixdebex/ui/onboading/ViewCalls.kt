package com.ixdebex.ui.onboading

import android.view.View
import app.session.hideView as sessionHideView
import app.session.showView as sessionShowView

// hideView/showView of app.session in the form hideView(view) the Wi-Fi connect dialog calls.

fun hideView(view: View) = view.sessionHideView()

fun showView(view: View) = view.sessionShowView()
