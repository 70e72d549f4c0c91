package exif;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExifReaderTest {
  /** A JPEG with only an Exif segment whose IFD0 holds Orientation = 6 (rotate 90). */
  private static byte[] jpegRotated90() {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    int[] bytes = {
      0xFF, 0xD8, // SOI
      0xFF, 0xE1, 0x00, 0x22, // APP1, length 34
      'E', 'x', 'i', 'f', 0, 0,
      'M', 'M', 0x00, 0x2A, 0x00, 0x00, 0x00, 0x08, // TIFF header, IFD0 at 8
      0x00, 0x01, // one entry
      0x01, 0x12, 0x00, 0x03, 0x00, 0x00, 0x00, 0x01, 0x00, 0x06, 0x00, 0x00, // Orientation SHORT 6
      0x00, 0x00, 0x00, 0x00, // no next IFD
      0xFF, 0xD9 // EOI
    };
    for (int x : bytes) b.write(x);
    return b.toByteArray();
  }

  @Test
  public void orientationFromBytesAndZeroWhenUnreadable() throws Exception {
    assertEquals(90, ExifReader.INSTANCE.readOrientation(jpegRotated90()));
    assertEquals(0, ExifReader.INSTANCE.readOrientationOrZero("not an image".getBytes()));
    assertEquals(0, ExifReader.INSTANCE.readOrientationFromFile(new File("/nonexistent/photo.jpg")));
  }
}
