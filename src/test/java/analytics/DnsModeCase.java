package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** initialize with a made-up upload host, the upload IP address 127.0.0.1 and a DNS mode. */
public abstract class DnsModeCase {
  protected final AnalyticsSession s = new AnalyticsSession();

  /** The events reach the MockWebServer under the made-up host, and Dart hears of the lookup. */
  protected void uploadsResolvedBy(int dnsMode, String lookup) throws Exception {
    // The base URL names a host no resolver knows. Only the chosen dnsMode, helped by
    // uploadIpAddress, can route the upload to the local server.
    s.call("initialize", "{\"baseUrl\":\"http://upload.invalid:" + s.server.getPort() + "/\",\"uploadIpAddress\":[\"127.0.0.1\"],"
        + "\"dnsMode\":" + dnsMode + ",\"uploadPeriodInSeconds\":1,\"delayedInSeconds\":0,\"guruSdkVersion\":\"1.0.0\"}");
    s.call("logEvent", "{\"eventName\":\"level_start\"}");
    s.uploadedUntil("level_start");
    // The Host header keeps the made-up name, so the request reached the local server through the
    // resolver, not through a rewritten URL.
    assertEquals("upload.invalid:" + s.server.getPort(), s.lastUpload.getHeader("Host"));
    // 205 is StateEvent.EVENT_LOOKUP, and its errorInfo starts with the resolver's report.
    String reported = "invoke " + AnalyticsSession.CHANNEL + " onAnalyticsCallback {\"code\":205,\"errorInfo\":\"" + lookup;
    assertTrue(s.console.printed().stream().anyMatch(line -> line.startsWith(reported)));
  }
}
