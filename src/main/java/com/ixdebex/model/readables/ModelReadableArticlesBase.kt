/*
 * Wraps a list of article summaries with an optional articles_since value for JSON, and moves both
 * across an Android Parcel. writeToParcel writes the article count, then each ModelReadableBase in
 * turn, then the string. createFromParcel reads them back in that same order.
 */
package com.ixdebex.model.readables

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ModelReadableArticlesBase(
	val articles: List<ModelReadableBase>,

	@SerialName(value="articles_since")
	val articlesSince: String? = null
): Parcelable {
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.apply{
			writeInt(articles.size)
			// Each article writes into the same parcel, directly after the count.
			articles.forEach{ it.writeToParcel(this, flags) }

			writeString(articlesSince)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ModelReadableArticlesBase> = object : Parcelable.Creator<ModelReadableArticlesBase> {
			override fun createFromParcel(parcel: Parcel): ModelReadableArticlesBase {

				// The count sizes the List builder, so a count of 0 yields an empty list and no
				// article reads.
				val size = parcel.readInt()
				val articles = List(size) {
					ModelReadableBase.CREATOR.createFromParcel(parcel)
				}

				val since = parcel.readString()

				return ModelReadableArticlesBase(articles, since)
			}

			override fun newArray(size: Int): Array<ModelReadableArticlesBase?> {
				return arrayOfNulls(size)
			}
		}
	}

}
