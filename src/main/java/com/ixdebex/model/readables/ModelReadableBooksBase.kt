/*
 * Holds a batch of books plus an optional books_since value, read from JSON and sent through
 * Parcels. The book count is written first, then each ModelReadableBase in turn, then the marker,
 * and all are read back in that same order.
 */
package com.ixdebex.model.readables

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ModelReadableBooksBase(
    val books: List<ModelReadableBase>,
    @SerialName("books_since") val booksSince: String? = null,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // createFromParcel reads this count to know how many books follow.
        out.writeInt(books.size)
        for (item in books) {
            item.writeToParcel(out, flags)
        }
        out.writeString(booksSince)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<ModelReadableBooksBase> {
            override fun createFromParcel(parcel: Parcel) = ModelReadableBooksBase(
                List(parcel.readInt()) { ModelReadableBase.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
            )

            override fun newArray(size: Int) = arrayOfNulls<ModelReadableBooksBase>(size)
        }
    }
}
