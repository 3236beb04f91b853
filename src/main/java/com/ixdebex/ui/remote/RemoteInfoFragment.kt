/*
 * Shows the remote information screen and manages the firmware archive download. onCreateView gets
 * the shared ImprovViewModel and FirmwareViewModel and builds the binding, and onViewCreated
 * attaches click listeners and starts the collector coroutine. The overrides from
 * RemoteBaseFragment drive the screen: showIdleState hides the loading views and shows help text,
 * and connect starts a REMOTE_CONNECT scan. downloadFirmware compares the two view models' values
 * and, if a newer firmware exists, either offers the retry button for a file already on disk or
 * queues a DownloadManager request.
 */
package com.ixdebex.ui.remote

import android.app.DownloadManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.events.LinkClickListener
import app.improv.ScanType
import app.onboarding.nav.ActionClickListener
import app.onboarding.nav.ClickActionListener
import app.onboarding.nav.FragmentClickListener
import app.remote.observers.RemoteBaseFragment
import app.remote.observers.setupObserversCollector
import app.session.logTag
import app.session.showView
import app.ui.FragmentRemoteInfoBinding
import app.viewmodel.FirmwareViewModel
import app.viewmodel.ImprovViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.ixdebex.R
import java.io.File
import kotlinx.coroutines.launch

class RemoteInfoFragment : RemoteBaseFragment() {

    companion object {
        @JvmStatic
        fun downloadFirmware(fragment: RemoteInfoFragment) {
            val firmware = fragment.firmwareViewModel.downloadProgress.value

            val currentVersion = fragment.improvViewModel.ssidStateFlow.value
            if (currentVersion != null && firmware != null && firmware.version > currentVersion) {
                val fileName = firmware.getZipFileName()
                // The path is built by hand from the app's external files directory plus
                // "/downloads/". This matches the setDestinationInExternalFilesDir target below,
                // so a finished download is found here on a later call.
                val filePath = File(
                    fragment.requireContext().getExternalFilesDir(null).toString() +
                            "/downloads/" + fileName
                )

                // An existing archive is not downloaded again; the secondary button is offered
                // instead.
                if (filePath.exists()) {
                    fragment.logTag()
                    fragment.showRetryButton()
                } else {
                    // The !! throws NullPointerException if the system returns no DownloadManager.
                    val downloadManager = fragment.requireContext().getSystemService(DownloadManager::class.java)!!

                    // The request sets the zip MIME type, keeps a visible notification for the
                    // download, and uses the file name as its title. The file is written under the
                    // same downloads subdirectory that the existence check looks at.
                    val request = DownloadManager.Request(Uri.parse(firmware.url))
                        .setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension("zip"))
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                        .setTitle(fileName)
                        .setDestinationInExternalFilesDir(fragment.requireContext(), "/downloads", fileName)

                    downloadManager.enqueue(request)
                    fragment.logTag()
                }
            }
        }
    }

    /**
     * Stops the loading display before showing the connect help text, so the title and version
     * text come back into view.
     */
    override fun showIdleState() {
        setLoadingVisible(false)
        showStatus(R.string.connect_help ,R.string.txt_connect)
    }
    override fun connect() {
        improvViewModel.startScan(requireContext(), ScanType.REMOTE_CONNECT)
    }

    /**
     * Both view models come from the activity and are assigned in onCreateView; downloadFirmware
     * reads them through the fragment it is given.
     */
    internal lateinit var improvViewModel: ImprovViewModel
    internal lateinit var firmwareViewModel: FirmwareViewModel
    internal lateinit var binding: FragmentRemoteInfoBinding

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View {
        improvViewModel = ViewModelProvider(requireActivity())[ImprovViewModel::class.java]
        firmwareViewModel = ViewModelProvider(requireActivity())[FirmwareViewModel::class.java]

        // headerText and descriptionText are checked for existence only and are not part of the
        // binding.
        val root = inflater.inflate(R.layout.fragment_remote_info, container, false)
        // Every required child view must be present, else fail with its resource name
        fun <T : View> requireChild(id: Int): T = root.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        val primaryButton = requireChild<MaterialButton>(R.id.primaryButton)
        val secondaryButton = requireChild<MaterialButton>(R.id.secondaryButton)
        val icon = requireChild<AppCompatImageView>(R.id.icon)
        val progressOne = requireChild<CircularProgressIndicator>(R.id.progressOne)
        val progressTwo = requireChild<CircularProgressIndicator>(R.id.progressTwo)
        val progressThree = requireChild<CircularProgressIndicator>(R.id.progressThree)
        val titleText = requireChild<AppCompatTextView>(R.id.titleText)
        requireChild<AppCompatTextView>(R.id.headerText)
        val subtitleText = requireChild<AppCompatTextView>(R.id.subtitleText)
        requireChild<AppCompatTextView>(R.id.descriptionText)
        val statusText = requireChild<AppCompatTextView>(R.id.statusText)
        val loadingText = requireChild<AppCompatTextView>(R.id.loadingText)
        val versionText = requireChild<AppCompatTextView>(R.id.versionText)
        // The cast throws ClassCastException unless the root of fragment_remote_info is a
        // LinearLayoutCompat.
        binding = FragmentRemoteInfoBinding(
            root as LinearLayoutCompat,
            primaryButton,
            secondaryButton,
            icon,
            progressOne,
            progressTwo,
            progressThree,
            titleText,
            subtitleText,
            statusText,
            loadingText,
            versionText
        )
        return binding.root
    }

    override fun onViewCreated(view: View,savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.subtitleText.setOnClickListener(LinkClickListener(this, 2))
        binding.icon.setOnClickListener(ClickActionListener(this, 2))
        binding.primaryButton.setOnClickListener(FragmentClickListener(this, 2))
        // The collector runs in lifecycleScope and is cancelled when the fragment is destroyed.
        lifecycleScope.launch {setupObserversCollector(this@RemoteInfoFragment) }
    }
    /**
     * The secondary button's listener is set only here, so it has no click handler until this
     * method is called; each later call replaces the listener.
     */
    fun showRetryButton() {
        showView(binding.secondaryButton)
        binding.secondaryButton.setOnClickListener(ActionClickListener(this, 2))
    }
    /**
     * progressOne and progressThree follow the flag, while titleText and versionText do the
     * opposite; progressTwo is never changed. For example, true shows the two spinners and hides
     * the title and version text.
     */
    fun setLoadingVisible(visible: Boolean) {
        val loadingVisibility = if (visible) View.VISIBLE else View.GONE
        binding.progressOne.visibility = loadingVisibility
        binding.progressThree.visibility = loadingVisibility
        binding.titleText.visibility = if (!visible) View.VISIBLE else View.GONE
        binding.versionText.visibility = if (!visible) View.VISIBLE else View.GONE
    }
    /**
     * Both arguments are string resource ids. The action text goes into subtitleText, which
     * already has its click listener from onViewCreated, so it is tappable once shown.
     */
    fun showStatus(status: Int, action: Int) {
        binding.statusText.setText(status)
        binding.subtitleText.setText(action)
        showView(binding.statusText)
        showView(binding.subtitleText)
    }
}
