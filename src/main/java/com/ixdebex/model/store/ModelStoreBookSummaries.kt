package com.ixdebex.model.store

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every summary defaults to null, so the JSON may leave out any of the five keys.
 */
@Serializable
data class ModelStoreBookSummaries(
    @SerialName("summary_xs") val summaryXs: String? = null,
    @SerialName("summary_s") val summaryS: String? = null,
    @SerialName("summary_m") val summaryM: String? = null,
    @SerialName("summary_l") val summaryL: String? = null,
    @SerialName("summary_xl") val summaryXl: String? = null
) : Parcelable {
    // The store book screen's short and long summaries.
    val shortSummary: String? get() = summaryS
    val longSummary: String? get() = summaryL

    // The five takes the summary chips choose between (chip_summary, chip_quick_take,
    // chip_scholar_take, chip_character_take, chip_theme_take), each absent unless the JSON has it.
    // They are not parcelled: a copy made through a Parcel has none.
    @SerialName("summary") val summary: String? = null
    @SerialName("quick_take") val quickTake: String? = null
    @SerialName("scholar_take") val scholarTake: String? = null
    @SerialName("character_take") val characterTake: String? = null
    @SerialName("theme_take") val themeTake: String? = null

    override fun describeContents() = 0
    /**
     * Fields are written by position, and createFromParcel reads them back in this same order, so
     * any change here must be made there too.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(summaryXs)
        writeString(summaryS)
        writeString(summaryM)
        writeString(summaryL)
        writeString(summaryXl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ModelStoreBookSummaries> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                ModelStoreBookSummaries(
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<ModelStoreBookSummaries>(size)
        }
    }
}
