/*
 * Shows a bottom sheet that asks about notifications. It inflates its layout, checks that every
 * required child exists, keeps the root and two buttons in an ImmutableMapHolder, and wires both
 * buttons to click handlers. The view model comes from the activity, so its preference manager is
 * shared with the activity's other screens. onCreateView must run before onViewCreated and
 * dismiss(), because it assigns both lateinit fields those methods read.
 */
package app.events

import androidx.viewbinding.ViewBindings
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.ui.ImmutableMapHolder
import app.viewmodel.HomeViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.ixdebex.R

/**
 * Bottom sheet that marks the notification prompt as shown. The flag is written whenever dismiss() runs
 * on this dialog.
 */
class NotificationPromptDialog : BottomSheetDialogFragment() {

    /**
     * Reading either field before onCreateView assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: HomeViewModel
    lateinit var binding: ImmutableMapHolder

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // The show listener is attached to the dialog before it is first shown.
            setOnShowListener(BottomSheetShowListener())
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoping the provider to the activity returns the same HomeViewModel instance that other
        // fragments of the activity get.
        viewModel = ViewModelProvider(requireActivity())[HomeViewModel::class.java]
        // attachToRoot is false because the fragment attaches the returned view itself.
        val view = inflater.inflate(R.layout.dialog_notification_prompt, container, false)
        // Each required child is looked up in turn; the id last tried names the missing view
        var missingId = R.id.prompt_dismiss
        // For example, if prompt_dismiss and prompt_enable exist but prompt_image does not,
        // missingId still holds prompt_image when the throw below is reached.
        val firstButton = ViewBindings.findChildViewById(view, missingId) as MaterialButton?
        if (firstButton != null) {
            missingId = R.id.prompt_enable
            val secondButton = ViewBindings.findChildViewById(view, missingId) as MaterialButton?
            if (secondButton != null) {
                missingId = R.id.prompt_image
                if (ViewBindings.findChildViewById(view, missingId) as AppCompatImageView? != null) {
                    missingId = R.id.text_prompt_title
                    if (ViewBindings.findChildViewById(view, missingId) as AppCompatTextView? != null) {
                        missingId = R.id.text_prompt_body
                        if (ViewBindings.findChildViewById(view, missingId) as AppCompatTextView? != null) {
                            missingId = R.id.text_subtitle
                            if (ViewBindings.findChildViewById(view, missingId) as AppCompatTextView? != null) {
                                // This cast requires the layout's root to be a ConstraintLayout.
                                val root = view as ConstraintLayout
                                binding = ImmutableMapHolder(root, firstButton, secondButton)
                                return root
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry name, which is put into the
        // exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is already set here, because onCreateView either assigned it or threw.
        binding.button.setOnClickListener(ViewClickHandler(this, 0))
        binding.secondButton.setOnClickListener(FragmentClickHandler(this, 0))
    }

    override fun dismiss() {
        // The editor comes from the activity-scoped view model's preferences.
        val editor = viewModel.prefsManager.preferences.edit()
        editor.putBoolean("prompted_notifications", true)
        // commit() writes synchronously, so the flag is stored before super.dismiss() runs.
        editor.commit()
        super.dismiss()
    }
}
