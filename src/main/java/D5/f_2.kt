package D5

import com.google.android.gms.tasks.OnSuccessListener

/** play-services-tasks' OnSuccessListener under its short name: `g` is `onSuccess`, given the task's result. */
fun interface f_2 : OnSuccessListener<Any?> {
    fun g(value: Any?)

    override fun onSuccess(result: Any?) = g(result)
}
