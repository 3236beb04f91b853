package util

import android.view.View
import androidx.fragment.app.Fragment
import app.session.consumeBackPress as sessionConsumeBackPress
import app.session.hideView as sessionHideView
import app.session.showView as sessionShowView

// The view helpers of app.session (ViewExtensions.kt) under the names some screens import from
// util, in the form view.showView() (ViewFunctions.kt has showView(view)).

fun Fragment.consumeBackPress() = sessionConsumeBackPress()

fun View.hideView() = sessionHideView()

fun View.showView() = sessionShowView()
