package app.random

/**
 * Gives the java.util.Random to draw from.
 */
abstract class RandomSource {
    abstract fun random(): java.util.Random
}
