/*
 * Runs the shared DNS-mode check with mode 2 and expects the Custom resolver to report the upload
 * IP address 127.0.0.1.
 */
package analytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomDnsModeTest extends DnsModeCase {
  @Test
  public void mode2FallsFromTheSystemAndTheJsonApiToTheUploadIpAddresses() throws Exception {
    uploadsResolvedBy(2, "[Custom]:[/127.0.0.1]"); // nothing serves the JSON API at dns.google.address
  }
}
