package app.flatbuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * One table of emoji2's flatbuffer metadata (an emoji's MetadataItem): buffer holds the flatbuffer, position is
 * where the table starts. Its fields sit at vtable offsets 4 id, 6 emojiStyle, 8 sdkAdded, 10 compatAdded,
 * 12 width, 14 height, 16 codepoints.
 */
public class MetadataTable {
    public final ByteBuffer buffer;
    public final int position;

    public MetadataTable(ByteBuffer buffer, int position) {
        this.buffer = buffer.order(ByteOrder.LITTLE_ENDIAN);
        this.position = position;
    }

    /** Where the field at vtableOffset sits, relative to position; 0 when the table does not carry it. */
    public int offset(int vtableOffset) {
        int vtable = position - buffer.getInt(position);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }

    /** The emoji's id: the code point its glyph has in the emoji font. */
    public int id() {
        int offset = offset(4);
        return offset != 0 ? buffer.getInt(offset + position) : 0;
    }

    /** The code points of the emoji sequence. */
    public int[] codepoints() {
        int offset = offset(16);
        if (offset == 0) {
            return new int[0];
        }
        int vector = offset + position;
        vector += buffer.getInt(vector);
        int[] codepoints = new int[buffer.getInt(vector)];
        for (int i = 0; i < codepoints.length; i++) {
            codepoints[i] = buffer.getInt(vector + 4 + i * 4);
        }
        return codepoints;
    }
}
