package app.collect

import com.google.common.collect.ImmutableList

/** Guava's immutable list building under the names the code uses: `Builder` is ImmutableList.Builder. */
class FrozenCollection private constructor() {
    class Builder<E> {
        private val builder = ImmutableList.builder<E>()

        fun add(element: E): Builder<E> = apply { builder.add(element) }

        fun build(): FrozenList<E> = builder.build()
    }
}
