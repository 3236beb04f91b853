/*
 * A (Boolean) -> Unit action that discards its argument.
 */
package app.permission

// Noop
private object BooleanIgnoringAction : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
