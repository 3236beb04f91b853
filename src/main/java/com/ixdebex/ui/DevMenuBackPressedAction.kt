/*
 * Forwards a call to the hosting activity's back-press dispatcher, which handles it as if the user
 * pressed back.
 */
package com.ixdebex.ui

class DevMenuBackPressedAction(private val fragment: DevMenuFragment) : (() -> Unit) {
    override fun invoke() {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
