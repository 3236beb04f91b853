/*
 * Plays a tutorial video from a fixed remote URL and offers done and back buttons. onViewCreated
 * sets the video path, the error and prepared listeners and the click listeners, each of which
 * receives this fragment. After that, playback follows the fragment lifecycle: onResume starts the
 * video, onPause pauses it and onStop stops it.
 */
package com.ixdebex.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import androidx.fragment.app.Fragment
import databinding.FragmentVideoTutorialBinding
import app.events.ClickDispatcher
import app.events.FragmentClickListener
import app.events.VideoErrorListener
import app.events.VideoPreparedListener

class VideoTutorialFragment : Fragment() {
    lateinit var binding: FragmentVideoTutorialBinding
    lateinit var mediaController: MediaController
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVideoTutorialBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        binding.videoView.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.videoView.start()
    }

    override fun onStop() {
        // stopPlayback releases the underlying media player, and it runs on every stop, including
        // when the app goes to the background.
        binding.videoView.stopPlayback()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The path is set each time the view is created. The video is prepared asynchronously, and
        // the prepared listener is called when it is ready.
        binding.videoView.setVideoPath("https://media.example/videos/tutorial.mp4")
        binding.videoView.setOnErrorListener(VideoErrorListener(this))
        binding.videoView.setOnPreparedListener(VideoPreparedListener(this))
        binding.doneButton.setOnClickListener(FragmentClickListener(this, 1))
        binding.backButton.setOnClickListener(ClickDispatcher(this, 1))
    }
}
