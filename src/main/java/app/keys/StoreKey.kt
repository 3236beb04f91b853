/*
 * Value key whose equality and hash come from type, name and kind.
 */
package app.keys

import app.image.ImageKind
import app.image.ImageType

data class StoreKey(
    val type: ImageType,
    val name: String?,
    val kind: ImageKind
) : BaseKey()
