/*
 * Holds an author's uuid, name and description as nullable strings, serializable with kotlinx and
 * parcelable through a hand-written CREATOR.
 */
package com.ixdebex.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ModelAuthor(
        val uuid: String? = null,
        val name: String? = null,
        val description: String? = null
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ModelAuthor> = object : Parcelable.Creator<ModelAuthor> {
            // Reads the strings in the same order writeToParcel writes them (uuid, name,
            // description), so changing either order silently swaps fields.
            override fun createFromParcel(source: Parcel): ModelAuthor = ModelAuthor(
                source.readString(),
                source.readString(),
                source.readString()

                )
            override fun newArray(size: Int): Array<ModelAuthor?> = arrayOfNulls(size)
        }
    }
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        dest.writeString(name)
        dest.writeString(description)
    }
}
