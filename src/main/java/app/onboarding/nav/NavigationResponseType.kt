package app.onboarding.nav

// How a screen of the pairing flow is left: FailureResponse = without pairing.
sealed class NavigationResponseType {
    class FailureResponse : NavigationResponseType()
}
