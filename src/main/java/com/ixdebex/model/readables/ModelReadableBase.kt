/*
 * Models one saved readable, decoded from JSON with snake_case keys mapped through SerialName, and
 * also sent through Android Parcels. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in the same order, and the nested readable and each bookmark use their own parcel code.
 * calculateProgress turns the placemark into a capped percentage of the text file's size.
 * withArchived copies an instance with only the archive flag replaced.
 */
package com.ixdebex.model.readables

import android.os.Parcel
import android.os.Parcelable
import com.ixdebex.model.ModelBookmark
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ModelReadableBase(
    val uuid: String,
    val url: String,
    val readable: ModelReadable,
    val placemark: Int,
    val bookmarks: List<ModelBookmark>,
    @SerialName("is_archived") val isArchived: Boolean,
    @SerialName("date_archived") val dateArchived: String? = null,
    @SerialName("date_modified") val dateModified: String? = null,
    @SerialName("is_downloaded") val isDownloaded: Boolean,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uuid)
        out.writeString(url)
        // The nested readable is written inline here, so createFromParcel must read it at this
        // same position.
        readable.writeToParcel(out, flags)
        out.writeInt(placemark)
        // The count goes first so the reader knows how many bookmarks to rebuild with List(n).
        out.writeInt(bookmarks.size)
        for (item in bookmarks) {
            item.writeToParcel(out, flags)
        }
        // Booleans are stored as 1 or 0 and read back as true for any non-zero value.
        out.writeInt(if (isArchived) 1 else 0)
        out.writeString(dateArchived)
        out.writeString(dateModified)
        out.writeInt(if (isDownloaded) 1 else 0)
    }

    /**
     * Uses the size of the first file whose type is "txt", or 1 if there is none, and caps the
     * result at 100: placemark 250 with size 1000 gives 25000 / 1000 = 25.
     */
    fun calculateProgress(): Int {
        val readableSize = (placemark * 100)
            .div(readable.files.firstOrNull { it.fileType == "txt" }?.size ?: 1)
        return readableSize.coerceAtMost(100).toInt()
    }

    companion object {
        @JvmStatic
        fun withArchived(base: ModelReadableBase, isArchived: Boolean) = ModelReadableBase(
            base.uuid,
            base.url,
            base.readable,
            base.placemark,
            base.bookmarks,
            isArchived,
            base.dateArchived,
            base.dateModified,
            base.isDownloaded,
        )

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ModelReadableBase> = object : Parcelable.Creator<ModelReadableBase> {
            override fun createFromParcel(parcel: Parcel) = ModelReadableBase(
                parcel.readString()!!,
                parcel.readString()!!,
                ModelReadable.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                List(parcel.readInt()) { ModelBookmark.CREATOR.createFromParcel(parcel) },
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
            )

            override fun newArray(size: Int) = arrayOfNulls<ModelReadableBase>(size)
        }
    }
}
