package com.ixdebex.ui

import androidx.navigation.fragment.findNavController
// DevMenuHiltFragment() below builds the newsletters action, the dev menu's only direction.
import app.events.ActionHiddenToNewsletters as DevMenuHiltFragment
import app.events.argumentMap

class DevMenuNavigateAction(private val fragment: DevMenuFragment) : (() -> Unit) {
    override fun invoke() {
        val navController = fragment.findNavController()
        val directions = DevMenuHiltFragment()
        val arguments = directions.argumentMap
        // These entries are written into the directions' argument map before navigate reads it.
        arguments["isOnboarding"] = false
        arguments["isDevMenu"] = true
        navController.navigate(directions)
    }
}
