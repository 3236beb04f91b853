/*
 * Parses one packet of bitmap subtitle data into cues. parse optionally inflates zlib data, clears
 * the shared DvbState, then walks segments made of a one-byte type, a two-byte length and a body.
 * Page/position segments, bitmap data segments (possibly split over several) and palette segments
 * fill DvbState. A render segment turns that state into a bitmap Cue and clears it again. All cues
 * found are delivered in one CuesWithTiming that replaces earlier cues.
 */
package app.subtitle;

import androidx.media3.common.Format;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleParser;

import android.graphics.Bitmap;

import androidx.media3.common.text.Cue;

import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.Inflater;

public final class DvbSubtitleDecoder implements SubtitleParser {
  public final ParsableByteArray dataBuffer = new ParsableByteArray();
  public final ParsableByteArray inflatedBuffer = new ParsableByteArray();
  public final DvbState state = new DvbState();
  /**
   * Created on the first compressed packet and reused for later ones.
   */
  public Inflater inflater;

  @Override
  public final void parse(byte[] data,
                         int offset,
                         int length,
                         SubtitleParser.OutputOptions inputBuffer,
                         final Consumer<CuesWithTiming> outputCallback) {
    dataBuffer.reset(data, offset + length);
    dataBuffer.setPosition(offset);

    // Data starting with a zlib header byte is inflated first.
    if (dataBuffer.bytesLeft() > 0 && (dataBuffer.getData()[dataBuffer.getPosition()] & 0xFF) == 0x78) {
      if (inflater == null) {
        inflater = new Inflater();
      }

      // If inflating fails, the original bytes are parsed as they are.
      if (Util.inflate(dataBuffer, inflatedBuffer, inflater)) {
        dataBuffer.reset(inflatedBuffer.getData(), inflatedBuffer.limit());
      }
    }

    // Reset state
    state.pageWidth = 0;
    state.pageHeight = 0;
    state.positionX = 0;
    state.positionY = 0;
    state.bitmapWidth = 0;
    state.bitmapHeight = 0;
    ParsableByteArray bitmapData = state.data;
    bitmapData.reset(0);
    state.hasPalette = false;

    ArrayList<Cue> cues = new ArrayList<>();
    // Three bytes is the minimum segment header, so fewer trailing bytes are ignored.
    while (dataBuffer.bytesLeft() >= 3) {
      int limit = dataBuffer.limit();
      int segmentType = dataBuffer.readUnsignedByte();
      int segmentLength = dataBuffer.readUnsignedShort();

      Cue cue = null;
      int segmentEnd = dataBuffer.getPosition() + segmentLength;

      // A segment claiming more bytes than remain ends the loop by jumping to the limit,
      // discarding its partial contents.
      if (segmentEnd > limit) {
        dataBuffer.setPosition(limit);
      } else {
        int[] palette = state.palette;
        switch (segmentType) {
          case 22:
            // Reads exactly 19 bytes: width and height, 11 skipped bytes, then the x and y of the
            // bitmap within the page.
            if (segmentLength < 19) break; // Insufficient data
            state.pageWidth = dataBuffer.readUnsignedShort();
            state.pageHeight = dataBuffer.readUnsignedShort();
            dataBuffer.skipBytes(11);
            state.positionX = dataBuffer.readUnsignedShort();
            state.positionY = dataBuffer.readUnsignedShort();
            break;
          case 21:
            if (segmentLength < 4) break; // Insufficient data
            dataBuffer.skipBytes(3);
            // The flag bit marks the first part of a bitmap, which carries its total length and
            // size. Later parts append to the bytes already collected.
            boolean contains4bit = (dataBuffer.readUnsignedByte() & 0x80) != 0;

            int remaining = segmentLength - 4;
            if (contains4bit) {
              if (remaining < 7) break; // Insufficient data
              int totalLength = dataBuffer.readUnsignedInt24();
              if (totalLength < 4) break; // Insufficient data
              state.bitmapWidth = dataBuffer.readUnsignedShort();
              state.bitmapHeight = dataBuffer.readUnsignedShort();
              // Sizes the collection buffer to totalLength minus 4 and rewinds it. For example, a
              // total length of 104 expects 100 bitmap bytes.
              bitmapData.reset(totalLength - 4);
              remaining -= 7;
            }

            int dataPosition = bitmapData.getPosition();
            int bitmapLimit = bitmapData.limit();
            if (dataPosition < bitmapLimit && remaining > 0) {
              // Copies no more than the segment holds or the buffer has room for. Surplus bytes
              // are dropped, and a short part leaves the bitmap incomplete until another part
              // arrives.
              int bytesToRead = Math.min(remaining, bitmapLimit - dataPosition);
              dataBuffer.readBytes(bitmapData.getData(), dataPosition, bytesToRead);
              bitmapData.setPosition(dataPosition + bytesToRead);
            }
            break;
          case 20:
            // The body is two header bytes plus five bytes per entry. For example, a length of 12
            // gives 12 / 5 = 2 entries.
            if (segmentLength % 5 != 2) break; // Insufficient data
            dataBuffer.skipBytes(2);

            // Entries not named in this segment become 0, which is fully transparent.
            Arrays.fill(palette, 0);
            int entryCount = segmentLength / 5;

            for (int i = 0; i < entryCount; i++) {
              int entryId = dataBuffer.readUnsignedByte();
              int luma = dataBuffer.readUnsignedByte();
              int chromaRed = dataBuffer.readUnsignedByte();
              int chromaBlue = dataBuffer.readUnsignedByte();
              int alpha = dataBuffer.readUnsignedByte();
              double y = luma;
              double cr = chromaRed - 128;
              double cb = chromaBlue - 128;
              // Luma and centred chroma become clamped RGB, with alpha in the top byte. For
              // example, luma 128 with both chroma bytes at 128 gives grey 0x808080 under the
              // entry's alpha.
              int color = Util.constrainValue((int) (y + (1.402d * cr)), 0, 255) << 16 | alpha << 24;
              palette[entryId] = Util.constrainValue((int) ((y - (0.34414d * cb)) - (0.71414d * cr)), 0, 255) << 8
                      | color
                      | Util.constrainValue((int) (y + (cb * 1.772d)), 0, 255);
            }
            state.hasPalette = true;
            break;
          case 128:
            // Renders only when the page size, bitmap size and palette are all set, the bitmap
            // buffer is completely filled, and the pixel count fits in an int.
            if (state.pageWidth == 0
                    || state.pageHeight == 0
                    || state.bitmapWidth == 0
                    || state.bitmapHeight == 0
                    || bitmapData.limit() == 0
                    || bitmapData.getPosition() != bitmapData.limit()
                    || !state.hasPalette
                    || (long) state.bitmapWidth * state.bitmapHeight > Integer.MAX_VALUE) {
              cue = null;
            } else {
              bitmapData.setPosition(0);

              // Pixels never written stay 0, so any shortfall in the encoded data shows as
              // transparent.
              int[] argbBitmapData = new int[state.bitmapWidth * state.bitmapHeight];
              int argbBitmapDataIndex = 0;
              while (argbBitmapDataIndex < argbBitmapData.length && bitmapData.bytesLeft() > 0) {
                int colorIndex = bitmapData.readUnsignedByte();
                // A nonzero byte is a palette index for a single pixel. A zero byte introduces a
                // run described by the next switch byte.
                if (colorIndex != 0) {
                  argbBitmapData[argbBitmapDataIndex++] = palette[colorIndex];
                } else {
                  if (bitmapData.bytesLeft() == 0) {
                    break;
                  }
                  int switchBits = bitmapData.readUnsignedByte();
                  if (switchBits == 0) {
                    // a zero switch byte paints nothing
                    continue;
                  }
                  int extraBytes = ((switchBits & 0x40) == 0 ? 0 : 1) + ((switchBits & 0x80) == 0 ? 0 : 1);
                  if (bitmapData.bytesLeft() < extraBytes) {
                    break;
                  }
                  // Bit 0x40 selects a 14-bit length that uses the next byte; otherwise the low 6
                  // bits give the length. Bit 0x80 takes the colour from a following palette
                  // index; otherwise the run is transparent. For example, bytes 00 85 07 paint 5
                  // pixels of palette[7], and 00 43 10 paints 784 transparent pixels.
                  int runLength = (switchBits & 0x40) == 0
                          ? switchBits & 0x3F
                          : ((switchBits & 0x3F) << 8) | bitmapData.readUnsignedByte();
                  int paintColor = (switchBits & 0x80) == 0 ? 0 : palette[bitmapData.readUnsignedByte()];
                  // Runs are cut off at the end of the pixel array.
                  runLength = Math.min(runLength, argbBitmapData.length - argbBitmapDataIndex);
                  Arrays.fill(argbBitmapData, argbBitmapDataIndex, argbBitmapDataIndex + runLength, paintColor);
                  argbBitmapDataIndex += runLength;
                }
              }
              Cue.Builder builder = new Cue.Builder();
              builder.setBitmap(Bitmap.createBitmap(argbBitmapData, state.bitmapWidth, state.bitmapHeight, Bitmap.Config.ARGB_8888));
              // Position and size are fractions of the page. For example, x 360 on a 720-wide page
              // gives 0.5.
              builder.setPosition(((float) state.positionX) / state.pageWidth);
              builder.setPositionAnchor(0);
              builder.setLine(((float) state.positionY) / state.pageHeight, 0);
              builder.setLineAnchor(0);
              builder.setSize(((float) state.bitmapWidth) / state.pageWidth);
              builder.setBitmapHeight(((float) state.bitmapHeight) / state.pageHeight);
              cue = builder.build();
            }
            // State is cleared after every render attempt, successful or not, so another render in
            // the same packet needs fresh segments first.
            state.pageWidth = 0;
            state.pageHeight = 0;
            state.positionX = 0;
            state.positionY = 0;
            state.bitmapWidth = 0;
            state.bitmapHeight = 0;
            ParsableByteArray dataBase = state.data;
            dataBase.reset(0);
            state.hasPalette = false;
            break;
          default:
            break;
        }
        dataBuffer.setPosition(segmentEnd);
      }

      if (cue != null) {
        cues.add(cue);
      }
    }
    outputCallback.accept(new CuesWithTiming(cues, -9223372036854775807L, -9223372036854775807L));
  }

  @Override
  public final int getCueReplacementBehavior() {
    return Format.CUE_REPLACEMENT_BEHAVIOR_REPLACE;
  }

  public static final class DvbState {
    public final ParsableByteArray data = new ParsableByteArray();
    public final int[] palette = new int[256];
    public int bitmapWidth;
    public int bitmapHeight;
    public boolean hasPalette;
    public int positionX;
    public int positionY;
    public int pageWidth;
    public int pageHeight;
  }
}
