/*
 * Finds the back-press dispatcher owner for the current composition by trying three sources in
 * order: the composition local, then the view tree from LocalView upward, then the context wrapper
 * chain. It returns null if none of them yields an owner.
 */
package compose.activity

import android.content.ContextWrapper
import android.view.View
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.findViewTreeOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView

val LocalOnBackPressedDispatcherOwner: ProvidableCompositionLocal<OnBackPressedDispatcherOwner?> =
	compositionLocalOf(defaultFactory = NullOnBackPressedDispatcherOwnerProvider)

@Composable
fun findOnBackPressedDispatcherOwner(): OnBackPressedDispatcherOwner? {
	return LocalOnBackPressedDispatcherOwner.current ?: run {
		val view = LocalView.current
		// Walks from the current view through each parent that is a View and keeps the first owner
		// found. The walk ends at a parent that is not a View.
		generateSequence(view) { it.parent as? View }
			.mapNotNull { it.findViewTreeOnBackPressedDispatcherOwner() }
			.firstOrNull()
	} ?: run {
		val context = LocalContext.current
		// Unwraps base contexts. takeWhile stops at the first context that is not a
		// ContextWrapper, so that context is never checked as an owner.
		generateSequence(context) { (it as? ContextWrapper)?.baseContext }
			.takeWhile { it is ContextWrapper }
			.mapNotNull { it as? OnBackPressedDispatcherOwner? }
			.firstOrNull { true }
	}
}
