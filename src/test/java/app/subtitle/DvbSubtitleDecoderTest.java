/*
 * Feeds hand-built byte packets to DvbSubtitleDecoder.parse and checks the cues it emits. Each
 * packet is a run of segments written by segment. The tests compare a complete bitmap object with
 * one whose pixel data is cut short.
 */
package app.subtitle;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import androidx.media3.common.text.Cue;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleParser;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DvbSubtitleDecoderTest {

  /**
   * Each segment is written as a type byte, a two-byte big-endian body length, then the body. For
   * example, the 19-value presentation body writes the length bytes 0 and 19. Each int contributes
   * only its low byte, so values must stay within 0..255.
   */
  private static void segment(ByteArrayOutputStream out, int type, int... body) {
    out.write(type);
    out.write(body.length >> 8);
    out.write(body.length & 0xFF);
    for (int b : body) out.write(b);
  }

  @Test
  public void decodesOneBitmapCue() {
    ByteArrayOutputStream packet = new ByteArrayOutputStream();
    // Presentation: page 100x50, 11 skipped bytes, then position (10, 20).
    segment(packet, 0x16, 0, 100, 0, 50, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 10, 0, 20);
    // Palette: entry 1 is opaque white (Y 255, Cr 128, Cb 128, alpha 255).
    segment(packet, 0x14, 0, 0, 1, 255, 128, 128, 255);
    // Object: 4x2 bitmap, RLE data = colour 1 twice, then a run of 6 transparent pixels.
    segment(packet, 0x15, 0, 0, 0, 0x80, 0, 0, 8, 0, 4, 0, 2, 1, 1, 0, 6);
    // An empty body still writes the type byte and a length of 0, 0.
    segment(packet, 0x80);
    byte[] data = packet.toByteArray();

    List<CuesWithTiming> out = new ArrayList<>();
    // allCues() asks for every cue, and out::add collects each CuesWithTiming the decoder
    // produces.
    new DvbSubtitleDecoder().parse(data, 0, data.length, SubtitleParser.OutputOptions.allCues(), out::add);

    assertEquals(1, out.size());
    assertEquals(1, out.get(0).cues.size());
    Cue cue = out.get(0).cues.get(0);
    assertEquals(0.1f, cue.position, 1e-6);
    assertEquals(0.4f, cue.line, 1e-6);
    assertEquals(0.04f, cue.size, 1e-6);
    assertEquals(0.04f, cue.bitmapHeight, 1e-6);
    Bitmap bitmap = cue.bitmap;
    assertEquals(4, bitmap.getWidth());
    assertEquals(2, bitmap.getHeight());
    // Palette entry 1 comes out as opaque white, 0xFFFFFFFF, while pixels covered by the
    // transparent run read as 0.
    assertEquals(0xFFFFFFFF, bitmap.getPixel(0, 0));
    assertEquals(0xFFFFFFFF, bitmap.getPixel(1, 0));
    assertEquals(0, bitmap.getPixel(2, 0));
    assertEquals(0, bitmap.getPixel(3, 1));
  }

  @Test
  public void incompleteObjectGivesNoCue() {
    ByteArrayOutputStream packet = new ByteArrayOutputStream();
    segment(packet, 0x16, 0, 100, 0, 50, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 10, 0, 20);
    segment(packet, 0x14, 0, 0, 1, 255, 128, 128, 255);
    // Declares 8 bytes of data but carries only 2.
    segment(packet, 0x15, 0, 0, 0, 0x80, 0, 0, 12, 0, 4, 0, 2, 1, 1);
    segment(packet, 0x80);
    byte[] data = packet.toByteArray();
    List<CuesWithTiming> out = new ArrayList<>();
    new DvbSubtitleDecoder().parse(data, 0, data.length, SubtitleParser.OutputOptions.allCues(), out::add);
    // A truncated object still yields one CuesWithTiming, but its cue list is empty.
    assertEquals(1, out.size());
    assertEquals(0, out.get(0).cues.size());
  }
}
