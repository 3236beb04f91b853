/*
 * Finds emoji sequences in text by walking a trie of EmojiMetadataTree nodes keyed by code point,
 * with a ScanState tracking the current path, and hands each match to a MatchVisitor. The visitor
 * decides whether scanning goes on and supplies the scan's result: SpanInstaller attaches spans,
 * RangeMatcher finds the match covering one offset, and StringMatcher marks configured inserts as
 * excluded. Each glyph's flags cache a paint check in bits 1 and 2 (1 means no glyph, 2 means the
 * glyph exists), and bit 4 marks an exclusion that SpanInstaller honours.
 */
package app.emoji;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;

import app.flatbuffer.MetadataTable;
import app.typeface.GlyphSupport;

import java.util.Set;

public final class EmojiProcessor {
   public final PaintGlyphChecker emojiRenderer;
   public final EmojiCompatTypes.SpanFactory processorCallback;
   public final EmojiMetadataTree metadataRepo;

   public EmojiProcessor(EmojiMetadataTree metadataRepo, EmojiCompatTypes.SpanFactory processorCallback, PaintGlyphChecker emojiRenderer, Set inserts) {
      this.processorCallback = processorCallback;
      this.metadataRepo = metadataRepo;
      this.emojiRenderer = emojiRenderer;

      // Each insert is scanned for at most one match with the paint check skipped. If that match
      // covers exactly the insert's text, StringMatcher sets bit 4 on the glyph, so later span
      // installs leave that sequence alone.
      if (!inserts.isEmpty()) {
         // each entry holds the code points of one insert
         for (int[] codePoints : (Set<int[]>) inserts) {
            String insert = new String(codePoints, 0, codePoints.length);
            EmojiProcessor.StringMatcher stringMatcher = new EmojiProcessor.StringMatcher(insert);
            this.scanEmoji(insert, 0, insert.length(), 1, true, stringMatcher);
         }
      }
   }

   /**
    * Returns true only after deleting a whole EmojiSpan. It returns false when modifier keys are
    * held, when there is no selection (-1), or when the selection is a range rather than a cursor.
    */
   public static boolean deleteEmojiBeforeCursor(Editable text, KeyEvent event, boolean forward) {
      if (!KeyEvent.metaStateHasNoModifiers(event.getMetaState())) return false;
      else {
         int selectionStart = Selection.getSelectionStart(text);
         int selectionEnd = Selection.getSelectionEnd(text);
         if (selectionStart != -1 && selectionEnd != -1) {
            if (selectionStart != selectionEnd) {
               return false;
            } else {
               EmojiSpan[] emojiSpans = (EmojiSpan[]) text.getSpans(selectionStart, selectionEnd, EmojiSpan.class);
               if (emojiSpans != null && emojiSpans.length > 0) {
                  for (EmojiSpan span : emojiSpans) {
                     int spanStart = text.getSpanStart(span);
                     int spanEnd = text.getSpanEnd(span);
                     // A span is deleted when forward and it starts at the cursor, when backward
                     // and it ends at the cursor, or when the cursor is strictly inside it.
                     // Example: span [3,5) with the cursor at 5 going backward deletes 3..5; the
                     // cursor at 4 deletes it in either direction.
                     if ((!forward || spanStart != selectionStart) && (forward || spanEnd != selectionStart) && (selectionStart <= spanStart || selectionStart >= spanEnd)) continue;
                     text.delete(spanStart, spanEnd);
                     return true;
                  }
               }

               return false;
            }
         } else {
            return false;
         }
      }
   }

   public final boolean hasGlyph(CharSequence sequence, int start, int end, EmojiGlyphInfo rasterizer) {
      // The paint check runs only while bits 1 and 2 are both clear, so each glyph is checked at
      // most once and later calls read the cached answer.
      if ((rasterizer.flags & 3) == 0) {
         PaintGlyphChecker emojiRenderer = this.emojiRenderer;
         MetadataTable table = rasterizer.table();
         int sdkAdapted = table.offset(8);
         if (sdkAdapted != 0) {
            table.buffer.getShort(sdkAdapted + table.position);
         }

         emojiRenderer.getClass();
         // Each thread reuses one StringBuilder, cleared before use and filled with the chars in
         // [start, end).
         ThreadLocal<StringBuilder> builders = PaintGlyphChecker.builders;
         if (builders.get() == null) {
            builders.set(new StringBuilder());
         }

         StringBuilder stringBuilder = builders.get();
         stringBuilder.setLength(0);

         for (int i = start; i < end; ++i) {
            stringBuilder.append(sequence.charAt(i));
         }

         TextPaint textPaint = emojiRenderer.paint;
         String string = stringBuilder.toString();
         int apiLevel = GlyphSupport.apiLevel;
         boolean hasGlyphForString = GlyphSupport.Checker.hasGlyph(textPaint, string);
         sdkAdapted = rasterizer.flags & 4;
         // Bit 4 is kept and one check bit is added. Example: flags 4 with a glyph found becomes
         // 6, and (6 & 3) == 2 makes the method return true.
         rasterizer.flags = hasGlyphForString ? sdkAdapted | 2 : sdkAdapted | 1;
      }

      return (rasterizer.flags & 3) == 2;
   }

   /**
    * Scans [start, end) and stops after maxEmojis matches or when the visitor returns false.
    * Character.codePointAt at the start needs start to be a valid index, so an empty sequence
    * throws. Selection 1 drops the candidate, selection 2 extends it, and selection 3 ends a
    * complete match just before the current code point.
    */
   public final <T> T scanEmoji(CharSequence sequence, int start, int end, int maxEmojis, boolean precheckHasGlyph, EmojiProcessor.MatchVisitor<T> visitor) {
      EmojiProcessor.ScanState scanState = new EmojiProcessor.ScanState(this.metadataRepo.root);
      int codePoint = Character.codePointAt(sequence, start);
      boolean canContinueBuilding = true;

      int index = start;
      int fallThrough = 0;

      scan:
      while (true) {
         // start marks where the current candidate sequence begins
         start = index;
         // fallThrough counts the matches handed to the visitor, which is what maxEmojis limits.
         while (index < end && fallThrough < maxEmojis && canContinueBuilding) {
            EmojiMetadataTree.Node nodeForCodePoint;
            SparseArray<EmojiMetadataTree.Node> children = scanState.currentNode.children;
            if (children == null) {
               nodeForCodePoint = null;
            } else {
               nodeForCodePoint = children.get(codePoint);
            }

            byte selection;
            if (scanState.state != 2) {
               if (nodeForCodePoint == null) {
                  scanState.reset();
                  selection = 1;
               } else {
                  scanState.state = 2;
                  scanState.currentNode = nodeForCodePoint;
                  scanState.matchLength = 1;
                  selection = 2;
               }
            } else if (nodeForCodePoint != null) {
               scanState.currentNode = nodeForCodePoint;
               ++scanState.matchLength;
               selection = 2;
            } else if (codePoint == '\ufe0e') {
               scanState.reset();
               selection = 1;
            } else if (codePoint != '\ufe0f') {
               EmojiMetadataTree.Node currentNode = scanState.currentNode;
               if (currentNode.glyph != null) {
                  // A single-code-point match counts only with emoji presentation; longer
                  // sequences count whenever the node has a glyph.
                  if (scanState.matchLength == 1) {
                     if (scanState.isEmojiPresentationSequence()) {
                        scanState.lastMatch = scanState.currentNode;
                        scanState.reset();
                        selection = 3;
                     } else {
                        scanState.reset();
                        selection = 1;
                     }
                  } else {
                     scanState.lastMatch = currentNode;
                     scanState.reset();
                     selection = 3;
                  }
               } else {
                  scanState.reset();
                  selection = 1;
               }
            } else {
               selection = 2;
            }

            scanState.lastCodePoint = codePoint;
            switch (selection) {
               case 1:
                  // After a failed candidate, scanning restarts one code point after the
                  // candidate's start, not at the point of failure, so a sequence beginning inside
                  // the failed candidate is still found. charCount makes a surrogate pair advance
                  // by two chars.
                  index = Character.charCount(Character.codePointAt(sequence, start)) + start;
                  if (index < end) {
                     codePoint = Character.codePointAt(sequence, index);
                  }
                  continue scan;
               case 2:
                  index = Character.charCount(codePoint) + index;
                  if (index < end) {
                     codePoint = Character.codePointAt(sequence, index);
                  }
                  break;
               case 3:
                  // index is not advanced in this case, so the code point that ended the match is
                  // examined again as the first code point of the next candidate. When
                  // precheckHasGlyph is false and the paint already draws the range, the match is
                  // skipped without being visited or counted.
                  if (!precheckHasGlyph && this.hasGlyph(sequence, start, index, scanState.lastMatch.glyph)) {
                     continue scan;
                  }
                  canContinueBuilding = visitor.accept(sequence, start, index, scanState.lastMatch.glyph);
                  ++fallThrough;
                  continue scan;
            }
         }

         // A candidate that runs to end has no following code point to complete it, so it is
         // checked here with the same rules as selection 3 and visited once.
         if (scanState.state == 2 && scanState.currentNode.glyph != null
               && (scanState.matchLength > 1 || scanState.isEmojiPresentationSequence())
               && fallThrough < maxEmojis && canContinueBuilding
               && (precheckHasGlyph || !this.hasGlyph(sequence, start, index, scanState.currentNode.glyph))) {
            visitor.accept(sequence, start, index, scanState.currentNode.glyph);
         }

         return visitor.result();
      }
   }

   /**
    * Records the first match that contains the target offset. Example with target 5: a match [2,4)
    * keeps scanning, [4,7) is recorded and stops the scan, and [6,8) stops the scan while start
    * and end stay -1.
    */
   public static final class RangeMatcher implements EmojiProcessor.MatchVisitor {
      public final int target;
      public int start = -1;
      public int end = -1;

      public RangeMatcher(int start) {
         this.target = start;
      }

      @Override
      public final boolean accept(CharSequence sequence, int start, int end, EmojiGlyphInfo metadata) {
         int target = this.target;
         boolean keepScanning;
         if (start <= target && target < end) {
            this.start = start;
            this.end = end;
            keepScanning = false;
         } else {
            keepScanning = end <= target;
         }

         return keepScanning;
      }

      @Override
      public final Object result() {
         return this;
      }
   }

   /**
    * Attaches a span to each match not marked with bit 4 and returns the holder. The holder is
    * null if none was passed in and no span was installed.
    */
   public static final class SpanInstaller implements EmojiProcessor.MatchVisitor {
      public final EmojiCompatTypes.SpanFactory callback;
      public SpannableWrapper spannableHolder;

      public SpanInstaller(SpannableWrapper holder, EmojiCompatTypes.SpanFactory callback) {
         this.spannableHolder = holder;
         this.callback = callback;
      }

      @Override
      public final Object result() {
         return this.spannableHolder;
      }

      @Override
      public final boolean accept(CharSequence sequence, int start, int end, EmojiGlyphInfo rasterizer) {
         boolean success = true;
         if ((rasterizer.flags & 4) > 0) {
            return success;
         } else {
            if (this.spannableHolder == null) {
               // The holder is created lazily on the first span: a Spannable input is wrapped as
               // it is, and any other CharSequence is copied into a SpannableString.
               this.spannableHolder = new SpannableWrapper(sequence instanceof Spannable ? (Spannable) sequence : new SpannableString(sequence));
            }

            this.callback.getClass();
            GlyphSpan emojiSpan = new GlyphSpan(rasterizer);
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge of the emoji
            // stays outside the span.
            this.spannableHolder.setSpan(emojiSpan, start, end, 33);
            return success;
         }
      }
   }

   public static final class StringMatcher implements EmojiProcessor.MatchVisitor {
      public final String text;

      public StringMatcher(String text) {
         this.text = text;
      }

      @Override
      public final boolean accept(CharSequence sequence, int start, int end, EmojiGlyphInfo rasterizer) {
         if (TextUtils.equals(sequence.subSequence(start, end), this.text)) {
            // Bits 1 and 2 keep the cached paint result, and bit 4 is set. Returning false stops
            // the scan at the exact match; any other match lets the scan continue.
            rasterizer.flags = rasterizer.flags & 3 | 4;
            return false;
         }

         return true;
      }

      @Override
      public final Object result() {
         return this;
      }
   }

   public interface MatchVisitor<T> {
      boolean accept(CharSequence sequence, int start, int end, EmojiGlyphInfo rasterizer);

      T result();
   }

   /**
    * state is 1 while at the root and 2 while following a path in the trie; reset returns to the
    * root and clears matchLength.
    */
   public static final class ScanState {
      public final EmojiMetadataTree.Node rootNode;
      public EmojiMetadataTree.Node currentNode;
      public EmojiMetadataTree.Node lastMatch;
      public int state = 1;
      public int matchLength;
      public int lastCodePoint;

      public ScanState(EmojiMetadataTree.Node rootNode) {
         this.rootNode = rootNode;
         this.currentNode = rootNode;
      }

      public final void reset() {
         this.state = 1;
         this.currentNode = this.rootNode;
         this.matchLength = 0;
      }

      public final boolean isEmojiPresentationSequence() {
         // either a flag in the metadata table or a trailing U+FE0F selector
         MetadataTable emojiTable = this.currentNode.glyph.table();
         // The caller must make sure currentNode has a glyph, because table() is read from it
         // before the U+FE0F fallback is checked.
         int emojiTableOffset = emojiTable.offset(6);
         if (emojiTableOffset != 0 && emojiTable.buffer.get(emojiTableOffset + emojiTable.position) != 0) {
            return true;
         }
         return this.lastCodePoint == '\ufe0f';
      }
   }
}
