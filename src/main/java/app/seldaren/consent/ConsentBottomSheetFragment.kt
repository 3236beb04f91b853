/*
 * Shows a bottom sheet whose label shows the stored user's rank, out-of count and time, with two
 * buttons wired to click listeners. Views are checked and bound in onCreateView and filled in
 * onViewCreated. When the view model's name-updated flow emits, the sheet dismisses itself and
 * opens a link.
 */
package app.seldaren.consent

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.ixdebex.R
import app.events.MultiClickListener
import app.onboarding.nav.FragmentButtonClickListener
import app.session.NoOpIntentHandler
import app.ui.ButtonPairBinding
import app.util.ColorUtils
import app.viewmodel.SeldaRenViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ConsentBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * Both fields are assigned in onCreateView; dismiss reads viewModel, so calling it before the
     * view exists throws.
     */
    lateinit var binding: ButtonPairBinding
    lateinit var viewModel: SeldaRenViewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Attached here so the sheet is expanded every time it is shown.
        dialog.setOnShowListener(BottomSheetShowListener())
        return dialog
    }

    override fun dismiss() {
        // commit = true writes the prompted flag synchronously, so it is already saved when
        // dismissal goes ahead.
        viewModel.prefsManager.prefs.edit(commit = true) {
            putBoolean("prompted_consent", true)
        }
        super.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to the activity, so this fragment shares one view model instance with the
        // activity and its other fragments.
        viewModel = ViewModelProvider(requireActivity()).get(SeldaRenViewModel::class.java)
        val view = inflater.inflate(R.layout.consent_bottom_sheet, container, false)
        // Bind the required child views, remembering which one is missing
        var missingId = R.id.btnFirst
        val firstButton = view.findViewById<MaterialButton>(R.id.btnFirst)
        if (firstButton != null) {
            missingId = R.id.btnSecond
            val secondButton = view.findViewById<MaterialButton>(R.id.btnSecond)
            if (secondButton != null) {
                // A layout whose root is not a ConstraintLayout fails here with
                // ClassCastException.
                val root = view as ConstraintLayout
                missingId = R.id.imgIcon
                if (view.findViewById<AppCompatImageView>(R.id.imgIcon) != null) {
                    missingId = R.id.txtTitle
                    if (view.findViewById<AppCompatTextView>(R.id.txtTitle) != null) {
                        missingId = R.id.txtLabel
                        val label = view.findViewById<AppCompatTextView>(R.id.txtLabel)
                        if (label != null) {
                            missingId = R.id.txtSubtitle
                            if (view.findViewById<AppCompatTextView>(R.id.txtSubtitle) != null) {
                                // Reached only when all six views exist; the icon, title and
                                // subtitle are checked but not kept in the binding.
                                binding = ButtonPairBinding(root, firstButton, secondButton, label)
                                return root
                            }
                        }
                    }
                }
            }
        }
        // missingId names the first absent view; if btnFirst exists but btnSecond does not, the
        // message names btnSecond.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        val memberData = viewModel.prefsManager.getUser().seldaRen

        // Null stats become 0; for totalMinutes 135, hours is "2" and minutes "15".
        val rank = (memberData.rank ?: 0).toString()
        val outOf = (memberData.outOf ?: 0).toString()
        val totalMinutes = memberData.totalMinutes ?: 0
        val hours = (totalMinutes / 60).toString()
        // Floor modulo keeps the minutes non-negative
        val minutes = totalMinutes.mod(60).toString()

        binding.label.text = getString(R.string.add_reader_board, rank, outOf, hours, minutes)

        binding.secondButton.setOnClickListener(MultiClickListener(this, 2))

        binding.firstButton.setOnClickListener(FragmentButtonClickListener(this, 1))

        lifecycleScope.launch {
            // Collection runs while the lifecycle is at least CREATED and restarts if it comes
            // back to that state.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    // Each emission dismisses the sheet, which also stores the prompted flag, then
                    // opens the link.
                    viewModel.nameUpdatedFlow.collect { seldaRen ->
                        dismiss()

                        ColorUtils.openLink(
                            requireActivity(),
                            "https://books.example/seldaren",
                            NoOpIntentHandler,
                        )
                    }
                }
            }
        }
    }
}
