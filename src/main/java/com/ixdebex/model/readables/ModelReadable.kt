/*
 * Holds one readable item decoded from JSON with snake_case keys mapped by SerialName, and also
 * carries it across an Android Parcel by hand. writeToParcel and CREATOR.createFromParcel must
 * handle fields in the same order. Lists go out as a size followed by their elements, each written
 * by its own model's parcel code. The nullable authors list and isProcessing flag are each
 * preceded by an int presence marker.
 */
package com.ixdebex.model.readables

import android.os.Parcel
import android.os.Parcelable
import com.ixdebex.model.ModelAuthor
import com.ixdebex.model.ModelFile
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ModelReadable (
	val uuid: String,
	val title: String,

	@SerialName(value="readable_type")
	val readableType: String,

	val authors: List<ModelAuthor>? = emptyList(),

	val files: List<ModelFile>,
	val content: String? = null,

	@SerialName(value="cover_images")
	val coverImages: List<ModelCoverImage>,

	@SerialName(value="date_created")
	val dateCreated: String,

	@SerialName(value="date_modified")
	val dateModified: String? = null,

	@SerialName(value="is_processing")
	val isProcessing: Boolean? = null
): Parcelable {
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.apply{
			writeString(uuid)
			writeString(title)
			writeString(readableType)

			// A 0 marker means null, which stays distinct from an empty list: an empty list writes
			// 1 and then size 0.
			if (authors == null) {
				writeInt(0)
			} else {
				writeInt(1)
				writeInt(authors.size)
				authors.forEach{ it.writeToParcel(parcel, flags) }
			}

			writeInt(files.size)
			files.forEach{ it.writeToParcel(parcel, flags) }

			writeString(content)

			writeInt(coverImages.size)
			coverImages.forEach{ it.writeToParcel(parcel, flags) }

			writeString(dateCreated)
			writeString(dateModified)

			// A nullable Boolean takes two ints, presence then value, so null writes 0, false
			// writes 1,0 and true writes 1,1.
			if (isProcessing == null) {
				writeInt(0)
			} else {
				writeInt((1))
				writeInt(if (isProcessing) 1 else 0)
			}
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ModelReadable> = object : Parcelable.Creator<ModelReadable> {
			override fun createFromParcel(parcel: Parcel): ModelReadable {

				// Reads must follow the exact write order; reading one field out of place shifts
				// every field after it.
				val uuid = parcel.readString()
				val title = parcel.readString()
				val readableType = parcel.readString()

				val authors =
					if (parcel.readInt() == 0) {
						null
					} else {
						val authorsSize = parcel.readInt()
						List(authorsSize) {
							ModelAuthor.CREATOR.createFromParcel(parcel)
						}
					}
				val filesSize = parcel.readInt()
				val files = List(filesSize) {
					parcelableCreator<ModelFile>().createFromParcel(parcel)
				}

				val content = parcel.readString()

				val coverImageSize = parcel.readInt()
				val coverImages = List(coverImageSize) {
					ModelCoverImage.CREATOR.createFromParcel(parcel)
				}

				val dateCreated = parcel.readString()
				val dateModified = parcel.readString()
				val processing =
					if (parcel.readInt() == 0) {
						null
					} else {
						// Any nonzero value reads back as true, matching the 1 written for true.
						parcel.readInt() != 0
					}

				// The !! assertions make a parcel that holds null for uuid, title, readableType or
				// dateCreated throw here instead of building the object.
				return ModelReadable(
					uuid!!,
					title!!,
					readableType!!,
					authors,
					files,
					content,
					coverImages,
					dateCreated!!,
					dateModified,
					processing
				)
			}

			override fun newArray(size: Int): Array<ModelReadable?> {
				return arrayOfNulls(size)
			}
		}
	}
}
