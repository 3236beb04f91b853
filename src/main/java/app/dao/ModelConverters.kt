/*
 * Converts between the models' list fields and the text stored in their columns, using the shared
 * json instance and a ListSerializer of each element type. Each to method decodes a column's text
 * and each from method encodes a list, so the output of fromX is what toX reads back.
 */
package app.dao

import app.network.json
import com.ixdebex.model.ModelAuthor
import com.ixdebex.model.ModelBookmark
import com.ixdebex.model.ModelFile
import com.ixdebex.model.readables.ModelCoverImage
import com.ixdebex.model.store.ModelStoreBook
import kotlinx.serialization.builtins.ListSerializer

/** Room converters: the list columns are stored as JSON text. */
class ModelConverters {
    /**
     * Decoding throws on malformed JSON or on text that is not a JSON array. An empty list is
     * stored as [].
     */
    fun toBookmarks(value: String): List<ModelBookmark> = json.decodeFromString(ListSerializer(ModelBookmark.serializer()), value)
    fun fromBookmarks(value: List<ModelBookmark>): String = json.encodeToString(ListSerializer(ModelBookmark.serializer()), value)
    fun toAuthors(value: String): List<ModelAuthor> = json.decodeFromString(ListSerializer(ModelAuthor.serializer()), value)
    fun fromAuthors(value: List<ModelAuthor>): String = json.encodeToString(ListSerializer(ModelAuthor.serializer()), value)
    fun toFiles(value: String): List<ModelFile> = json.decodeFromString(ListSerializer(ModelFile.serializer()), value)
    fun fromFiles(value: List<ModelFile>): String = json.encodeToString(ListSerializer(ModelFile.serializer()), value)
    fun toCoverImages(value: String): List<ModelCoverImage> = json.decodeFromString(ListSerializer(ModelCoverImage.serializer()), value)
    fun fromCoverImages(value: List<ModelCoverImage>): String = json.encodeToString(ListSerializer(ModelCoverImage.serializer()), value)
    /**
     * IndexedCallable uses this to read the results column of store_section rows.
     */
    fun toBooks(value: String): List<ModelStoreBook> = json.decodeFromString(ListSerializer(ModelStoreBook.serializer()), value)
    fun fromBooks(value: List<ModelStoreBook>): String = json.encodeToString(ListSerializer(ModelStoreBook.serializer()), value)
}
