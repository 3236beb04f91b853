package f

import androidx.activity.result.ActivityResultCallback

/** androidx.activity's ActivityResultCallback under its short name: `a` is `onActivityResult`. */
fun interface b_2<T> : ActivityResultCallback<T> {
    fun a(result: T)

    override fun onActivityResult(result: T) = a(result)
}
