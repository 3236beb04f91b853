package u6

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory

/** firebase-components' ComponentFactory under its short name: `c` is `create`, given the container. */
fun interface d_2<T> : ComponentFactory<T> {
    fun c(container: t_2): T

    override fun create(container: ComponentContainer): T = c(container)
}
