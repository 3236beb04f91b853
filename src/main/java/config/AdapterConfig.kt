package config

/** How a readable list is shown: Full on the home tab, Library on the library tab. */
object AdapterConfig {
    enum class ImageShare { Full, Library }

    val Full get() = ImageShare.Full
    val Library get() = ImageShare.Library
}
