package app.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixdebex.R
import com.ixdebex.model.readables.ModelReadableBase

/** Home or library to the readable screen, with the readable as argument "readableBase". */
data class OpenReadableAction(val readableBase: ModelReadableBase) : NavDirections {
    override val actionId: Int get() = R.id.action_open_readable

    override val arguments: Bundle get() = Bundle().apply { putParcelable("readableBase", readableBase) }
}
