/*
 * Shows the EPUB import screen: it inflates the layout, colors parts of two texts, bolds the first
 * line of a third and hands clicks to listener objects that receive this fragment. Both view
 * models come from the activity, so their state is shared across its fragments. onCreateView must
 * run before onViewCreated or updateImportButton, since both read the lateinit binding.
 */
package com.ixdebex.ui

import app.events.ClickDispatcher
import app.events.EpubsHiltFragment
import app.events.EpubsSetupObservers
import app.events.EpubPickedCallback
import app.events.FragmentClickListener
import app.events.LinkClickListener
import app.events.MenuClickListener
import app.ui.FragmentEpubsBinding
import app.viewmodel.EpubViewModel
import app.viewmodel.LibraryViewModel
import app.viewmodel.SetDefaultEpubFileStateAction
import com.ixdebex.R
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class EpubsFragment : EpubsHiltFragment() {

	/**
	 * Registering in a property initializer meets the rule that registration happens before the
	 * fragment is created; picked results go to EpubPickedCallback.
	 */
	val documentPicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), EpubPickedCallback(this))

	lateinit var binding: FragmentEpubsBinding

	lateinit var viewModel: EpubViewModel

	lateinit var importViewModel: LibraryViewModel

	val documentIntent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
		type = "application/epub+zip"
	}

	/** The picker and its intent, and the library view model, under the names the listeners use. */
	val intentLauncher get() = documentPicker

	val launchIntent get() = documentIntent

	val libraryViewModel get() = importViewModel

	/**
	 * Forwards to the companion function with this fragment.
	 */
	fun updateImportButton(text: String, icon: Drawable?, isEnabled: Boolean) = updateImportButton(this, text, icon, isEnabled)

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		viewModel = ViewModelProvider(requireActivity())[EpubViewModel::class.java]
		importViewModel = ViewModelProvider(requireActivity())[LibraryViewModel::class.java]
		binding = FragmentEpubsBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Runs on the view model's scope, so it is not cancelled when this view is destroyed.
		viewModel.viewModelScope.launch(block = SetDefaultEpubFileStateAction(viewModel, null))

		with(binding) {
			val subText = getString(R.string.your_general_settings)
			val subSpannable = SpannableString(subText)
			val whiteColor = ContextCompat.getColor(requireContext(), R.color.white)
			val blueColor = ContextCompat.getColor(requireContext(), R.color.water)
			// Fixed offsets: white 0–11, blue 12–24, white from 25, leaving characters 11 and 24
			// unstyled; the text needs at least 25 characters.
			subSpannable.setSpan(ForegroundColorSpan(whiteColor), 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
			subSpannable.setSpan(ForegroundColorSpan(blueColor), 12, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
			subSpannable.setSpan(ForegroundColorSpan(whiteColor), 25, subText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
			settingsTextView.text = subSpannable

			val permText = getString(R.string.permissions_for_our_app)
			val permSpannable = SpannableString(permText)
			val whiteColor2 = ContextCompat.getColor(requireContext(), R.color.white)
			val blueColor2 = ContextCompat.getColor(requireContext(), R.color.water)
			// These ranges touch at 13 and 18, so every character is colored; the text needs at
			// least 18 characters.
			permSpannable.setSpan(ForegroundColorSpan(whiteColor2), 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
			permSpannable.setSpan(ForegroundColorSpan(blueColor2), 13, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
			permSpannable.setSpan(ForegroundColorSpan(whiteColor2), 18, permText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
			permissionsTextView.text = permSpannable

			// The text must contain a line break, because the bold span ends at the first one.
			val wifiText = getString(R.string.turn_on_wifi_connection)
			val wifiSpannable = SpannableString(wifiText)
			// The first line of the text is shown in bold.
			wifiSpannable.setSpan(StyleSpan(Typeface.BOLD), 0, wifiText.indexOf('\n'), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
			wifiTextView.text = wifiSpannable

			iconImage.setOnClickListener(FragmentClickListener(this@EpubsFragment, 0))
			importButton.setOnClickListener(ClickDispatcher(this@EpubsFragment, 0))
			menuLayout.setOnClickListener(MenuClickListener(this@EpubsFragment, 0))
			linkLayout.setOnClickListener(LinkClickListener(this@EpubsFragment, 0))
		}

		// This is cancelled when the fragment's view is destroyed.
		viewLifecycleOwner.lifecycleScope.launch(block = EpubsSetupObservers(this, null))
	}

	companion object {

		@JvmStatic
		fun updateImportButton(viewForImport: EpubsFragment, text: String, icon: Drawable?, isEnabled: Boolean) {
			with(viewForImport.binding) {
				importButton.text = text
				importButton.icon = icon
				importButton.isEnabled = isEnabled
			}
		}
	}

}
