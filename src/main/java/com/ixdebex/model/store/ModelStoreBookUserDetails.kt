/*
 * Holds the user's standing toward one store book, decoded from JSON by kotlinx.serialization and
 * passed between Android components as a Parcelable. The parcel code writes and reads the four
 * fields in the same order.
 */
package com.ixdebex.model.store

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ModelStoreBookUserDetails(
    @SerialName("in_user_library") val isInUserLibrary: Boolean,
    @SerialName("book_requested") val isBookRequested: Boolean,
    @SerialName("notification_subscription_available_date")
    val notificationSubscriptionAvailableDate: String? = null,
    @SerialName("notification_in_catalog")
    val hasNotificationInCatalog: Boolean
) : Parcelable {
    // The names the store book screen uses. The user details carry no subscription flag.
    val isOwned: Boolean get() = isInUserLibrary
    val isPreordered: Boolean get() = isBookRequested
    val availableDate: String? get() = notificationSubscriptionAvailableDate
    val isSubscribed: Boolean get() = false

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // Booleans are stored as ints, 1 for true and 0 for false. Field order here must match the
        // reads in createFromParcel.
        writeInt(if (isInUserLibrary) 1 else 0)
        writeInt(if (isBookRequested) 1 else 0)
        // Unlike the flags, the date may be null, and a null is restored as null.
        writeString(notificationSubscriptionAvailableDate)
        writeInt(if (hasNotificationInCatalog) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ModelStoreBookUserDetails> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                ModelStoreBookUserDetails(
                    readInt() != 0,
                    readInt() != 0,
                    readString(),
                    readInt() != 0,
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<ModelStoreBookUserDetails>(size)
        }
    }
}
