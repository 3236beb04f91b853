/*
 * Parcelable payload that a notification tap hands to HomeActivity: either a purchased book or
 * SeldaRen, which carries no data.
 */
package com.ixdebex.util

import android.os.Parcelable
import com.ixdebex.model.store.ModelStoreBook
import kotlinx.parcelize.Parcelize

sealed class NotificationIntent : Parcelable {

    @Parcelize
    data class BookPurchase(val modelStoreBook: ModelStoreBook) : NotificationIntent()

    @Parcelize
    data object SeldaRen : NotificationIntent()

}
