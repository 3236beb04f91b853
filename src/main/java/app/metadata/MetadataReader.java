/*
 * read finds the meta table through the font's table directory, then the emoji data map inside it,
 * and list turns that map's flatbuffer into one MetadataTable per vector element. A missing meta
 * table or emoji map throws IOException; a list without its vector yields an empty list.
 */
package app.metadata;

import app.flatbuffer.MetadataTable;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the emoji metadata out of an emoji font (emoji2's MetadataListReader): the font's OpenType 'meta' table
 * holds, under the tag 'Emji' (or 'emji'), a flatbuffer MetadataList whose list (vtable offset 6) is one table per
 * emoji.
 */
public final class MetadataReader {
    private static final int META_TAG = 0x6D657461;
    private static final int EMJI_TAG = 0x456D6A69;
    private static final int EMJI_TAG_DEPRECATED = 0x656D6A69;

    private MetadataReader() {
    }

    public static List<MetadataTable> read(ByteBuffer font) throws IOException {
        // A duplicate leaves the caller's position and byte order alone; OpenType headers are
        // big-endian.
        ByteBuffer buffer = font.duplicate().order(ByteOrder.BIG_ENDIAN);
        buffer.position(4);
        int tableCount = buffer.getShort() & 0xFFFF;
        // Records start at byte 12, 16 bytes each: tag, checksum, offset, length.
        buffer.position(12);
        long metaOffset = -1;
        for (int i = 0; i < tableCount; i++) {
            int tag = buffer.getInt();
            buffer.getInt();
            long offset = buffer.getInt() & 0xFFFFFFFFL;
            buffer.getInt();
            if (tag == META_TAG) {
                metaOffset = offset;
                break;
            }
        }
        if (metaOffset == -1) {
            throw new IOException("Cannot read metadata.");
        }
        // The meta table: version, flags and a reserved word, then its data maps.
        buffer.position((int) (metaOffset + 12));
        long mapCount = buffer.getInt() & 0xFFFFFFFFL;
        for (long i = 0; i < mapCount; i++) {
            int tag = buffer.getInt();
            long dataOffset = buffer.getInt() & 0xFFFFFFFFL;
            buffer.getInt();
            if (tag == EMJI_TAG || tag == EMJI_TAG_DEPRECATED) {
                // A map's data offset counts from the meta table's start; flatbuffer data is
                // little-endian.
                return list(font.duplicate().order(ByteOrder.LITTLE_ENDIAN), (int) (metaOffset + dataOffset));
            }
        }
        throw new IOException("Cannot read metadata.");
    }

    private static List<MetadataTable> list(ByteBuffer buffer, int start) {
        // The first int is the root table's offset from start.
        MetadataTable metadataList = new MetadataTable(buffer, start + buffer.getInt(start));
        List<MetadataTable> items = new ArrayList<>();
        int offset = metadataList.offset(6);
        if (offset == 0) {
            return items;
        }
        int vector = offset + metadataList.position;
        // The field holds an offset to the vector, relative to itself; the vector opens with its
        // element count.
        vector += buffer.getInt(vector);
        int length = buffer.getInt(vector);
        for (int j = 0; j < length; j++) {
            int element = vector + 4 + j * 4;
            // Each element stores its table's offset relative to the element itself.
            items.add(new MetadataTable(buffer, element + buffer.getInt(element)));
        }
        return items;
    }
}
