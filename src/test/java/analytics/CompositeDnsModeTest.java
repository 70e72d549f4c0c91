/*
 * Runs the shared DNS-mode check with mode 3. The dns.google.address property points at a local
 * MockWebServer that returns the same canned DNS message for every request, and the expected
 * report names the Composite resolver and the loopback address.
 */
package analytics;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okio.Buffer;
import okio.ByteString;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompositeDnsModeTest extends DnsModeCase {
  @Test
  public void mode3ResolvesThroughDnsOverHttpsFirst() throws Exception {
    MockWebServer doh = new MockWebServer();
    QueueDispatcher answer = new QueueDispatcher(); // every query: one A record, 127.0.0.1
    // With nothing enqueued, setFailFast makes this response the answer to every request.
    answer.setFailFast(new MockResponse().setHeader("Content-Type", "application/dns-message")
        .setBody(new Buffer().write(ByteString.decodeHex("00008180000000010000000000000100010000003c00047f000001"))));
    doh.setDispatcher(answer);
    System.setProperty("dns.google.address", "127.0.0.1:" + doh.getPort());
    uploadsResolvedBy(3, "[Composite(0)]:[/127.0.0.1");
  }
}
