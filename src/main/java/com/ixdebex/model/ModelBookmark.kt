/*
 * Records a bookmark's positions within a chapter, using snake_case serial names, and writes it to
 * a Parcel by hand. dateCreated is the only required field.
 */
package com.ixdebex.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ModelBookmark(
    @SerialName("starting_position")
    val startingPosition: Int? = null,

    @SerialName("ending_position")
    val endingPosition: Int? = null,
    val chapter: String? = null,
    @SerialName("chapter_offset")
    val chapterOffset: Int? = null,

    @SerialName("date_created")
    val dateCreated: String
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ModelBookmark> = object : Parcelable.Creator<ModelBookmark> {
            // Each nullable Int is read as a flag followed by a value. Flag 0 means null and no
            // value follows, while any other flag reads the next int. The order must match
            // writeToParcel.
            override fun createFromParcel(source: Parcel): ModelBookmark = ModelBookmark(
                    source.readInt().let { if (it == 0) null else source.readInt() },
                    source.readInt().let { if (it == 0) null else source.readInt() },
                    source.readString(),
                    source.readInt().let { if (it == 0) null else source.readInt() },
                    source.readString()!!
            )

            override fun newArray(size: Int): Array<ModelBookmark?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A presence flag keeps null distinct from 0; for example, 42 is written as 1, 42 and null
        // as 0 alone.
        if (startingPosition == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(startingPosition) }
        if (endingPosition == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(endingPosition) }
        dest.writeString(chapter)
        if (chapterOffset == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt((chapterOffset)) }
        dest.writeString(dateCreated)
    }
}
