/*
 * Shows a menu for a board name kept in the stored config, with a switch, a row that opens a
 * rename dialog, and a link. On view creation it reads the saved name through the prefsManager of
 * the activity-scoped SeldaRenViewModel and fills the fields. It then attaches the click and check
 * listeners and starts observers tied to the view's lifecycle.
 */
package com.ixdebex.ui.seldaRen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.events.ClickDispatcher
import app.events.LinkClickListener
import app.events.MenuClickListener
import app.onboarding.nav.NavigationClickListener
import app.seldaren.consent.MenuCheckedListener
import app.seldaren.consent.SeldaRenNameUpdateFragmentDialog
import app.seldaren.consent.SetupObserversCoroutine
import app.session.showView
import app.ui.SeldaRenMenuBinding
import app.viewmodel.SeldaRenViewModel
import com.ixdebex.R
import kotlinx.coroutines.launch

class SeldaRenMenuFragment : Fragment(){

    lateinit var viewModel: SeldaRenViewModel
    lateinit var binding: SeldaRenMenuBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View  {
        viewModel = ViewModelProvider(requireActivity())[SeldaRenViewModel::class.java]
        binding = SeldaRenMenuBinding.bind(
            inflater.inflate(
                R.layout.reader_board_menu,
                container,
                false
            )
        )
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // When a name is saved, it goes into the time field, and the switch is turned on before
        // its listener is attached below, so this setup never reaches MenuCheckedListener. When
        // the name is null, the divider, row and time views stay as the layout defines them.
        viewModel.prefsManager.loadConfig().seldaRenName?.let {
            binding.time.setText(it)
            binding.switch0.isChecked = true

            showView(binding.divider)
            showView(binding.row)
            showView(binding.time)
        }

        binding.backBut.setOnClickListener(NavigationClickListener(this, 1))
        binding.switch0.setOnCheckedChangeListener(MenuCheckedListener(this))
        binding.row.setOnClickListener(ClickDispatcher(this, 2))
        binding.time.setOnClickListener(MenuClickListener(this, 1))
        binding.textView26.setOnClickListener(LinkClickListener(this, 1))

        // Launched in viewLifecycleOwner's scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { SetupObserversCoroutine(this@SeldaRenMenuFragment) }

    }

    fun showMenuDialog() {

        // Shown on childFragmentManager with the dialog's class name as its tag, so the dialog
        // belongs to this fragment.
        val dialog = SeldaRenNameUpdateFragmentDialog()
        dialog.show(childFragmentManager, SeldaRenNameUpdateFragmentDialog::class.java.name)

    }

    /** The board-name row's tap opens the name dialog. */
    fun handleMenuClick() = showMenuDialog()
}
