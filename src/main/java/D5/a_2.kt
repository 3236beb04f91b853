package D5

import com.google.android.gms.tasks.Continuation

/** play-services-tasks' Continuation under its short name: `f` is `then`, called with the finished task. */
fun interface a_2<T, R> : Continuation<T, R> {
    fun f(task: i_2<T>): R

    override fun then(task: i_2<T>): R = f(task)
}
