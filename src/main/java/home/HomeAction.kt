package home

/** The home tab's integration cards: pairing (Primary), Pocket (Secondary), settings (Tertiary). */
sealed class HomeAction {
    object Primary : HomeAction()
    object Secondary : HomeAction()
    object Tertiary : HomeAction()

    companion object {
        val Onboarding get() = Primary
        val Conditional get() = Secondary
        val Pocket get() = Secondary
        val Settings get() = Tertiary
    }
}
