package app.actions

/** Called with the new checked value when a toggle is flipped. */
fun interface ToggleAction {
    fun onToggle(checked: Boolean)
}
