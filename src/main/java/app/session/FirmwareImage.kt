package app.session

import java.util.zip.ZipInputStream

/**
 * A firmware file as the images to upload: a DFU zip gives its .bin entries in order, each with its
 * image index; any other file is one image.
 */
class FirmwareImage(bytes: ByteArray) {
    @JvmField
    val parts = ArrayList<Pair<Int, ByteArray>>()

    init {
        if (bytes.size > 4 && bytes[0] == 'P'.code.toByte() && bytes[1] == 'K'.code.toByte()) {
            ZipInputStream(bytes.inputStream()).use { zip ->
                generateSequence { zip.nextEntry }.filter { it.name.endsWith(".bin") }
                    .map { it.name to zip.readBytes() }.toList().sortedBy { it.first }
                    .forEach { parts.add(parts.size to it.second) }
            }
        } else {
            parts.add(0 to bytes)
        }
        require(parts.isNotEmpty()) { "No image in the firmware file" }
    }
}
