/*
 * Describes a cover image by uuid, plus an optional file and file type, read from JSON and passed
 * as an Android Parcelable. writeToParcel writes uuid, file and fileType in that order, and
 * CoverImageCreator reads them back in the same order, so both sides must change together.
 */
package com.ixdebex.model.readables

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ModelCoverImage(
    val uuid: String,
    val file: String? = null,
    @SerialName("filetype")
    val fileType: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uuid)
        out.writeString(file)
        out.writeString(fileType)
    }

    class CoverImageCreator : Parcelable.Creator<ModelCoverImage> {

        override fun createFromParcel(parcel: Parcel): ModelCoverImage =
            ModelCoverImage(
                /* uuid = */ parcel.readString()!!,
                /* file = */ parcel.readString(),
                /* fileType = */ parcel.readString()
            )

        override fun newArray(size: Int): Array<ModelCoverImage?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModelCoverImage> = CoverImageCreator()
    }
}
