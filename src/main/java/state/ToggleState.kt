package state

/** A switch's on state, as ReaderActionThunk's second mode turns it off. */
class ToggleState(var active: Boolean = false)
