package app.session

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.google.android.material.progressindicator.CircularProgressIndicator

fun Fragment.consumeBackPress() {
    requireActivity()
        .onBackPressedDispatcher
        .addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back presses are swallowed while the view is alive.
            }
        })
}

// Log tag limited to 23 characters.
/** logTag2 in the form the Java callers use: ViewExtensionsKt.logTag(x). */
@JvmName("logTag")
fun logTagOfAny(any: Any): String = any.logTag2()

fun Any.logTag2(): String =
    if (!javaClass.isAnonymousClass) {
        javaClass.simpleName.take(23)
    } else {
        javaClass.name.run { substring(if (length > 23) length - 23 else 0) }
    }

fun View.hideView() {
    visibility = View.GONE
}

fun CircularProgressIndicator.hideIndicator() {
    visibility = View.GONE
}

fun CircularProgressIndicator.showIndicator() {
    visibility = View.VISIBLE
}

fun View.showView() {
    visibility = View.VISIBLE
}
