package app.onboarding.nav

import androidx.fragment.app.DialogFragment

/** DialogFragment's dismiss under the short name the merged listener calls (j(allowStateLoss, fromOnDismiss)). */
@Suppress("UNUSED_PARAMETER")
fun DialogFragment.j(allowStateLoss: Boolean, fromOnDismiss: Boolean) = if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
