package D5

import com.google.android.gms.tasks.OnCompleteListener

/** play-services-tasks' OnCompleteListener under its short name: `i` is `onComplete`. */
fun interface d_2<T> : OnCompleteListener<T> {
    fun i(task: i_2<T>)

    override fun onComplete(task: i_2<T>) = i(task)
}
