/*
 * Navigates from the dev menu to the newsletters destination, flagging the arguments as coming
 * from the dev menu rather than from onboarding.
 */
package com.ixdebex.ui

import androidx.navigation.fragment.findNavController
import app.events.ActionHiddenToNewsletters
import app.events.argumentMap

class DevMenuNavigateAction(private val fragment: DevMenuFragment) : (() -> Unit) {
    override fun invoke() {
        val navController = fragment.findNavController()
        val directions = ActionHiddenToNewsletters()
        val arguments = directions.argumentMap
        // Both flags are written into the directions' argument map before navigate is called with
        // those directions.
        arguments["isOnboarding"] = false
        arguments["isDevMenu"] = true
        navController.navigate(directions)
    }
}
