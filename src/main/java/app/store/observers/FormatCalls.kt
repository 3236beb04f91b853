package app.store.observers

import androidx.media3.common.Format

/** media3's Format.getPixelCount under the name the track code calls: width times height, or -1 when either is unknown. */
fun Format.pixelCount(): Int = getPixelCount()
