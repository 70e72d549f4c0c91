/*
 * Runs the shared DNS-mode check with mode 1, where the Static resolver must report 127.0.0.1.
 */
package analytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StaticDnsModeTest extends DnsModeCase {
  @Test
  public void mode1ResolvesToTheUploadIpAddresses() throws Exception {
    uploadsResolvedBy(1, "[Static]:[/127.0.0.1]");
  }
}
