// Stands for a widget's state holder: it keeps the widget's current state and reports each change.
package widget

/**
 * Keeps a widget's current state, an int code that starts at 0. setState stores a new state and,
 * when it differs from the current one, passes it to onStateChanged; setting the current state
 * again does nothing.
 */
class StateController(private val onStateChanged: (Int) -> Unit) {
    private var state = 0

    fun setState(state: Int) {
        if (this.state == state) return
        this.state = state
        onStateChanged(state)
    }
}
