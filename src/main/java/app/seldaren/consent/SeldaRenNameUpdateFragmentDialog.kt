/*
 * Shows a dialog for editing a stored name, pre-filled from the view model's preferences manager.
 * Submitting hands the typed text to the shared view model. Two coroutines then react to what the
 * view model emits: one swaps the buttons for a loading indicator while updating, and the other
 * closes the dialog once the name-updated flow emits.
 */
package app.seldaren.consent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.session.hideIndicator
import app.session.showIndicator
import app.ui.SeldaRenNameUpdateBinding
import app.viewmodel.SeldaRenViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SeldaRenNameUpdateFragmentDialog : DialogFragment() {

    lateinit var binding: SeldaRenNameUpdateBinding
    lateinit var viewModel: SeldaRenViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Scoped to the activity, so this dialog shares the same view model instance as anything
        // else in that activity.
        viewModel = ViewModelProvider(requireActivity())[SeldaRenViewModel::class.java]
        binding = SeldaRenNameUpdateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null saved name leaves the field empty.
        viewModel.prefsManager.load().seldaRenName?.let {
            binding.nameInput.setText(it)
        }

        // Any edit clears the layout's error message.
        binding.nameInput.doOnTextChanged { _, _, _, _ ->
            binding.nameLayout.error = null
        }
        binding.btnSubmit.setOnClickListener {
            // The raw text goes to the view model with no trimming or checks here.
            viewModel.updateSeldaRenName(binding.nameInput.text.toString())
        }
        
        binding.btnCancel.setOnClickListener {
            dismiss()
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.updatingStateFlow.collectLatest {
                        // True hides both buttons so they can't be pressed mid-update; false
                        // brings them back.
                        if (it) showIndicator(binding.loadingIndicator)
                        else hideIndicator(binding.loadingIndicator)
                        binding.btnCancel.isGone = it
                        binding.btnSubmit.isGone = it
                    }
                }
                launch {
                    // The emitted value is ignored, so every emission closes the dialog.
                    viewModel.nameUpdatedFlow.collectLatest {
                        dismiss()
                    }
                }
            }
        }
    }

}
