/*
 * Models one store catalog book decoded from JSON by kotlinx.serialization, with snake_case keys
 * mapped onto properties, and lets it travel between Android components as a Parcelable. Equality,
 * hashing and toString are written out by hand over the thirteen constructor properties and leave
 * the derived getters out. writeToParcel and ParcelCreator.createFromParcel form a pair: each
 * field is written and read back in one fixed order, nullable numbers and nested objects carry a
 * leading 0/1 presence flag, and the author list carries its size first. CREATOR exposes
 * ParcelCreator under the static name Android looks up.
 */
package com.ixdebex.model.store

import android.os.Parcel
import android.os.Parcelable
import com.ixdebex.model.ModelAuthor
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ModelStoreBook(
    @SerialName("product_id") val productId: String,
    @SerialName("product_platform") val productPlatform: String,
    @SerialName("product_type") val productType: String,
    val title: String,
    @SerialName("description") val description: String? = null,
    val summaries: ModelStoreBookSummaries? = null,
    @SerialName("image_url") val imageUrl: String? = null,
    val authors: List<ModelAuthor>,
    @SerialName("page_count") val pageCount: Int? = null,
    @SerialName("published_date") val publishedDate: String? = null,
    @SerialName("published_year") val publisherYear: Int? = null,
    @SerialName("date_created") val dateCreated: String? = null,
    @SerialName("user_detail") val userDetails: ModelStoreBookUserDetails? = null
) : Parcelable {
    // Names the store screens use; derived, so they are neither serialized nor parcelled.
    val id: String get() = productId
    val coverUrl: String? get() = imageUrl
    val provider: String get() = productPlatform
    // The catalog gives no reading time, so the store book screen hides that line.
    val readingTime: Int? get() = null

    /**
     * Compares the constructor properties in declaration order and stops at the first mismatch;
     * authors is compared as a list, so author order matters and each ModelAuthor's own equals
     * decides.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelStoreBook) return false
        if (productId != other.productId) return false
        if (productPlatform != other.productPlatform) return false
        if (productType != other.productType) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (summaries != other.summaries) return false
        if (imageUrl != other.imageUrl) return false
        if (authors != other.authors) return false
        if (pageCount != other.pageCount) return false
        if (publishedDate != other.publishedDate) return false
        if (publisherYear != other.publisherYear) return false
        if (dateCreated != other.dateCreated) return false
        if (userDetails != other.userDetails) return false
        return true
    }

    /**
     * 0 declares no special contents, such as file descriptors, for this object.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Folds the same thirteen properties in the same order as equals, multiplying by 31 before
     * each step, with a null adding 0, so books that are equal hash alike; Int overflow simply
     * wraps around.
     */
    override fun hashCode(): Int {
        var result = productId.hashCode()
        result = result * 31 + productPlatform.hashCode()
        result = result * 31 + productType.hashCode()
        result = result * 31 + title.hashCode()
        result = result * 31 + (description?.hashCode() ?: 0)
        result = result * 31 + (summaries?.hashCode() ?: 0)
        result = result * 31 + (imageUrl?.hashCode() ?: 0)
        result = result * 31 + authors.hashCode()
        result = result * 31 + (pageCount?.hashCode() ?: 0)
        result = result * 31 + (publishedDate?.hashCode() ?: 0)
        result = result * 31 + (publisherYear?.hashCode() ?: 0)
        result = result * 31 + (dateCreated?.hashCode() ?: 0)
        result = result * 31 + (userDetails?.hashCode() ?: 0)
        return result
    }

    /**
     * Write the current values to the [dest] parcel
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(this@ModelStoreBook.productId)
        writeString(this@ModelStoreBook.productPlatform)
        writeString(this@ModelStoreBook.productType)
        writeString(this@ModelStoreBook.title)
        writeString(this@ModelStoreBook.description)
        // Presence flag: 1 followed by the summaries' own parcel data, or only 0 when absent;
        // createFromParcel reads this flag before deciding whether to call the summaries creator.
        if (this@ModelStoreBook.summaries == null) writeInt(0) else {
            writeInt(1)
            this@ModelStoreBook.summaries!!.writeToParcel(dest, flags)
        }
        writeString(this@ModelStoreBook.imageUrl)
        val authorList = this@ModelStoreBook.authors
        // The size goes first so the reader knows how many authors follow; an empty list writes
        // only the 0.
        writeInt(authorList.size)
        for (element in authorList) {
            element.writeToParcel(dest, flags)
        }
        val pages = this@ModelStoreBook.pageCount
        // A flag is needed because writeInt takes no null: a null page count becomes the single
        // int 0, while a page count of 0 is written as 1 then 0, so the two stay distinct after
        // reading.
        if (pages == null) writeInt(0) else {
            writeInt(1)
            writeInt(pages)
        }
        writeString(this@ModelStoreBook.publishedDate)
        val year = this@ModelStoreBook.publisherYear
        if (year == null) writeInt(0) else {
            writeInt(1)
            writeInt(year)
        }
        writeString(this@ModelStoreBook.dateCreated)
        if (this@ModelStoreBook.userDetails == null) writeInt(0) else {
            writeInt(1)
            this@ModelStoreBook.userDetails!!.writeToParcel(dest, flags)
        }
    }

    override fun toString(): String = "ModelStoreBook(productId=$productId, productPlatform=$productPlatform, productType=$productType, title=$title, description=$description, summaries=$summaries, imageUrl=$imageUrl, authors=$authors, pageCount=$pageCount, publishedDate=$publishedDate, publisherYear=$publisherYear, dateCreated=$dateCreated, userDetails=$userDetails)"

    object ParcelCreator : Parcelable.Creator<ModelStoreBook> {
        /**
         * Create a new instance of the Parcelable class, instantiating it
         * from the given Parcel whose data had previously been written by
         * [Parcelable.writeToParcel].
         *
         * @param source The Parcel to read the object's data from.
         * @return Returns a new instance of the Parcelable class.
         */
        override fun createFromParcel(source: Parcel): ModelStoreBook = with(source) {
            // Named arguments are evaluated in the order written here, which must match
            // writeToParcel exactly; reading one field out of step shifts every later read. The !!
            // on the four required strings throws if the parcel holds null there.
            ModelStoreBook(
                productId = readString()!!,
                productPlatform = readString()!!,
                productType = readString()!!,
                title = readString()!!,
                description = readString(),
                summaries = readInt().takeIf { it != 0 }?.let {
                    ModelStoreBookSummaries.CREATOR.createFromParcel(source)
                },
                imageUrl = readString(),
                authors = readInt().let { count ->
                    val list = ArrayList<ModelAuthor>(count)
                    repeat(count) {
                        list.add(ModelAuthor.CREATOR.createFromParcel(source))
                    }
                    list
                },
                pageCount = readInt().takeIf { it != 0 }?.let {
                    readInt()
                },
                publishedDate = readString(),
                publisherYear = readInt().takeIf { it != 0 }?.let {
                    readInt()
                },
                dateCreated = readString(),
                userDetails = readInt().takeIf { it != 0 }?.let {
                    ModelStoreBookUserDetails.CREATOR.createFromParcel(source)
                }
            )
        }

        /**
         * Create a new array of the Parcelable class.
         *
         * @param size Size of the array.
         * @return Returns an array of the Parcelable class, with every entry
         * initialized to null.
         */
        override fun newArray(size: Int): Array<ModelStoreBook?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModelStoreBook> = ParcelCreator
    }
}
