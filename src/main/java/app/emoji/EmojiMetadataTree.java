package app.emoji;

import android.graphics.Typeface;
import android.util.SparseArray;

import app.flatbuffer.MetadataTable;

import java.util.List;

/**
 * The emoji font's sequences as a tree of code points (emoji2's MetadataRepo): each node's children are keyed by
 * the next code point, and a node that ends a sequence holds its glyph.
 */
public final class EmojiMetadataTree {
    public final Typeface typeface;
    public final Node root = new Node();

    public EmojiMetadataTree(Typeface typeface, List<MetadataTable> items) {
        this.typeface = typeface;
        for (MetadataTable item : items) {
            put(new EmojiGlyphInfo(item, typeface));
        }
    }

    public void put(EmojiGlyphInfo glyph) {
        Node node = root;
        for (int codePoint : glyph.table().codepoints()) {
            if (node.children == null) {
                node.children = new SparseArray<>(1);
            }
            Node child = node.children.get(codePoint);
            if (child == null) {
                child = new Node();
                node.children.put(codePoint, child);
            }
            node = child;
        }
        node.glyph = glyph;
    }

    public static final class Node {
        public SparseArray<Node> children;
        public EmojiGlyphInfo glyph;
    }
}
