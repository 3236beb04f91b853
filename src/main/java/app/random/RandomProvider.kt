/*
 * Supplies a Random by delegating each request to a RandomHolder.
 */
package app.random

import java.util.Random

class RandomProvider : RandomSource() {
    private val randomHolder = RandomHolder()
    override fun random(): Random {
        return randomHolder.get()
    }
}
