package app.subtitle;

import subtitles.Subtitle;
import subtitles.SubtitleDecoder;

import android.graphics.Bitmap;

import cues.Cue;

import common.OutputCallback;
import common.ParsableByteArray;
import common.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.Inflater;

public final class DvbSubtitleDecoder implements SubtitleDecoder {
  public final ParsableByteArray dataBuffer = new ParsableByteArray();
  public final ParsableByteArray inflatedBuffer = new ParsableByteArray();
  public final DvbState state = new DvbState();
  public Inflater inflater;

  @Override
  public final void decode(byte[] data,
                         int offset,
                         int length,
                         SubtitleDecoder.InputBuffer inputBuffer,
                         final OutputCallback<Subtitle> outputCallback) {
    dataBuffer.reset(offset + length, data);
    dataBuffer.setPosition(offset);

    // Data starting with a zlib header byte is inflated first.
    if (dataBuffer.bytesLeft() > 0 && (dataBuffer.data[dataBuffer.position] & 0xFF) == 0x78) {
      if (inflater == null) {
        inflater = new Inflater();
      }

      if (Util.inflate(dataBuffer, inflatedBuffer, inflater)) {
        dataBuffer.reset(inflatedBuffer.limit, inflatedBuffer.data);
      }
    }

    // Reset state
    state.pageWidth = 0;
    state.pageHeight = 0;
    state.positionX = 0;
    state.positionY = 0;
    state.bitmapWidth = 0;
    state.bitmapHeight = 0;
    ParsableByteArray data2 = state.data;
    data2.reset(0);
    state.hasPalette = false;

    ArrayList<Cue> cues = new ArrayList<>();
    while (dataBuffer.bytesLeft() >= 3) {
      int limit = dataBuffer.limit;
      int segmentType = dataBuffer.readUnsignedByte();
      int segmentLength = dataBuffer.readUnsignedShort();

      Cue cue = null;
      int segmentEnd = dataBuffer.position + segmentLength;

      if (segmentEnd > limit) {
        dataBuffer.setPosition(limit);
      } else {
        int[] palette = state.palette;
        switch (segmentType) {
          case 22:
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
            boolean contains4bit = (dataBuffer.readUnsignedByte() & 0x80) != 0;

            int remaining = segmentLength - 4;
            if (contains4bit) {
              if (remaining < 7) break; // Insufficient data
              int totalLength = dataBuffer.readUnsignedInt24();
              if (totalLength < 4) break; // Insufficient data
              state.bitmapWidth = dataBuffer.readUnsignedShort();
              state.bitmapHeight = dataBuffer.readUnsignedShort();
              data2.reset(totalLength - 4);
              remaining -= 7;
            }

            int dataPosition = data2.position;
            int limit2 = data2.limit;
            if (dataPosition < limit2 && remaining > 0) {
              int bytesToRead = Math.min(remaining, limit2 - dataPosition);
              dataBuffer.readBytes(dataPosition, data2.data, bytesToRead);
              data2.setPosition(dataPosition + bytesToRead);
            }
            break;
          case 20:
            if (segmentLength % 5 != 2) break; // Insufficient data
            dataBuffer.skipBytes(2);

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
              int color = Util.constrainValue((int) (y + (1.402d * cr)), 0, 255) << 16 | alpha << 24;
              palette[entryId] = Util.constrainValue((int) ((y - (0.34414d * cb)) - (0.71414d * cr)), 0, 255) << 8
                      | color
                      | Util.constrainValue((int) (y + (cb * 1.772d)), 0, 255);
            }
            state.hasPalette = true;
            break;
          case 128:
            if (state.pageWidth == 0
                    || state.pageHeight == 0
                    || state.bitmapWidth == 0
                    || state.bitmapHeight == 0
                    || data2.limit == 0
                    || data2.position != data2.limit
                    || !state.hasPalette
                    || (long) state.bitmapWidth * state.bitmapHeight > Integer.MAX_VALUE) {
              cue = null;
            } else {
              data2.setPosition(0);

              int[] argbBitmapData = new int[state.bitmapWidth * state.bitmapHeight];
              int argbBitmapDataIndex = 0;
              while (argbBitmapDataIndex < argbBitmapData.length && data2.bytesLeft() > 0) {
                int colorIndex = data2.readUnsignedByte();
                if (colorIndex != 0) {
                  argbBitmapData[argbBitmapDataIndex++] = palette[colorIndex];
                } else {
                  if (data2.bytesLeft() == 0) {
                    break;
                  }
                  int switchBits = data2.readUnsignedByte();
                  if (switchBits == 0) {
                    // a zero switch byte paints nothing
                    continue;
                  }
                  int extraBytes = ((switchBits & 0x40) == 0 ? 0 : 1) + ((switchBits & 0x80) == 0 ? 0 : 1);
                  if (data2.bytesLeft() < extraBytes) {
                    break;
                  }
                  int runLength = (switchBits & 0x40) == 0
                          ? switchBits & 0x3F
                          : ((switchBits & 0x3F) << 8) | data2.readUnsignedByte();
                  int paintColor = (switchBits & 0x80) == 0 ? 0 : palette[data2.readUnsignedByte()];
                  runLength = Math.min(runLength, argbBitmapData.length - argbBitmapDataIndex);
                  Arrays.fill(argbBitmapData, argbBitmapDataIndex, argbBitmapDataIndex + runLength, paintColor);
                  argbBitmapDataIndex += runLength;
                }
              }
              Cue.Builder builder = new Cue.Builder();
              builder.bitmap = Bitmap.createBitmap(argbBitmapData, state.bitmapWidth, state.bitmapHeight, Bitmap.Config.ARGB_8888);
              builder.position = ((float) state.positionX) / state.pageWidth;
              builder.positionAnchor = 0;
              builder.line = ((float) state.positionY) / state.pageHeight;
              builder.lineType = 0;
              builder.lineAnchor = 0;
              builder.size = ((float) state.bitmapWidth) / state.pageWidth;
              builder.bitmapHeight = ((float) state.bitmapHeight) / state.pageHeight;
              cue = builder.build();
            }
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
    outputCallback.deliver(new Subtitle(cues, -9223372036854775807L, -9223372036854775807L));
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
