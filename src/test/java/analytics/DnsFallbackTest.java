/*
 * Calls the three resolver classes directly on a host under the reserved .invalid domain, so a
 * normal lookup cannot succeed and the result shows which fallback answered.
 */
package analytics;

import static org.junit.Assert.assertEquals;

import dns.CompositeDns;
import dns.CustomDns;
import dns.StaticDns;
import java.net.InetAddress;
import java.util.List;
import okhttp3.Dns;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resolvers' fallbacks for a made-up host; nothing serves dns.google.address unless a test says so. */
@RunWith(RobolectricTestRunner.class)
public class DnsFallbackTest {
  private static final String HOST = "upload.invalid";

  @Test
  public void customDnsAnswersFromItsStoredCacheWhenTheJsonApiFails() throws Exception {
    MockWebServer api = new MockWebServer();
    api.enqueue(new MockResponse().setBody("{\"Answer\":[{\"name\":\"upload.invalid.\",\"type\":1,\"TTL\":60,\"data\":\"127.0.0.1\"}]}"));
    api.enqueue(new MockResponse().setResponseCode(500));
    // The finally block puts this value back so that later tests see their own setting.
    String setting = System.getProperty("dns.google.address");
    System.setProperty("dns.google.address", "127.0.0.1:" + api.getPort());
    try {
      List<InetAddress> loopback = List.of(InetAddress.getByName("127.0.0.1"));
      assertEquals(loopback, new CustomDns(RuntimeEnvironment.getApplication(), null).lookup(HOST));
      assertEquals(loopback, new CustomDns(RuntimeEnvironment.getApplication(), null).lookup(HOST));
      // Two requests for two lookups: the second instance still asked the API, and only the API's
      // failure sent it to the stored answer.
      assertEquals(2, api.getRequestCount());
    } finally {
      System.setProperty("dns.google.address", setting);
      api.shutdown();
    }
  }

  @Test
  public void compositeDnsFallsThroughToTheHostList() throws Exception {
    assertEquals(List.of(InetAddress.getByName("127.0.0.1")), new CompositeDns(List.of("127.0.0.1")).lookup(HOST));
  }

  @Test
  public void staticDnsWithNoParsableAddressAsksTheSystemResolver() throws Exception {
    // not.an.ip is no IP literal, so no static address exists, and the result must equal what the
    // system resolver gives for localhost.
    assertEquals(Dns.SYSTEM.lookup("localhost"), new StaticDns(List.of("not.an.ip")).lookup("localhost"));
  }
}
