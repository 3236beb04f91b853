/*
 * Initializes the Intercom SDK when the process starts. It also supplies Coil with the injected
 * ImageLoader, so Coil's singleton loader is that same instance.
 */
package com.ixdebex

import coil.ImageLoader
import coil.ImageLoaderFactory
import io.intercom.android.sdk.Intercom
import app.di.SolApplicationBase
import javax.inject.Inject

class SolApplication : SolApplicationBase(), ImageLoaderFactory {

    @Inject
    lateinit var imageLoader: ImageLoader

    override fun onCreate() {
        super.onCreate()
        Intercom.initialize(
            this, "YOUR_INTERCOM_API_KEY", "YOUR_INTERCOM_APP_ID"
        )
    }

    override fun newImageLoader(): ImageLoader {
        return imageLoader
    }
}
