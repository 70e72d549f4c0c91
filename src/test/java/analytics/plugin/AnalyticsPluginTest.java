/*
 * Drives the analytics plugin over its channel through the Dart console, as Dart would, and checks
 * both the reply string each call prints and the events the session's MockWebServer receives. The
 * first test walks through initialize, user state, an event with mixed parameter types, turning
 * upload off and on, consents, the app instance id and log zipping. The second test checks that
 * bad names and arguments get error replies.
 */
package analytics.plugin;

import static analytics.AnalyticsSession.REPLY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import analytics.AnalyticsSession;
import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsPluginTest {
  private final AnalyticsSession s = new AnalyticsSession();

  @Test
  public void eventsAreStoredUploadedAndStateReachesDart() throws Exception {
    // A reply reads the method, success or error, then the result; initialize replies with true.
    assertEquals(REPLY + "initialize success true", s.initialize());
    assertTrue(s.reported(100));
    s.call("setUid", "{\"userId\":\"u1\"}");
    s.call("setScreen", "{\"screen\":\"home\"}");
    assertEquals(REPLY + "setUserProperty success true", s.call("setUserProperty", "{\"name\":\"plan\",\"value\":\"pro\"}"));
    // Only the int and string parameters reach the upload, under the keys i and s; the boolean,
    // list and null values are dropped.
    assertEquals(REPLY + "logEvent success true", s.call("logEvent",
        "{\"eventName\":\"level_start\",\"parameters\":{\"level\":3,\"mode\":\"easy\",\"flag\":true,\"tags\":[1],\"none\":null}}"));

    Map<String, JSONObject> uploaded = s.uploadedUntil("level_start");
    assertEquals("app1", s.lastUpload.getHeader("X-APP-ID"));
    JSONObject level = uploaded.get("level_start");
    assertEquals("u1", level.getJSONObject("info").getString("uid"));
    assertEquals("pro", level.getJSONObject("properties").getString("plan"));
    JSONObject param = level.getJSONObject("param");
    assertEquals(3, param.getJSONObject("level").getInt("i"));
    assertEquals("easy", param.getJSONObject("mode").getString("s"));
    // The screen set earlier travels as the screen_name parameter of later events.
    assertEquals("home", param.getJSONObject("screen_name").getString("s"));
    assertFalse(param.has("flag") || param.has("tags") || param.has("none"));
    assertTrue(uploaded.containsKey("first_open"));
    assertEquals(1, uploaded.get("session_start").getJSONObject("param").getJSONObject("session_number").getInt("i"));
    // The console's wait gives the plugin half a second before the 200 report is checked.
    s.console.run("wait 500");
    assertTrue(s.reported(200));
    // The regex needs a logged count and an uploaded count of at least 1, since [1-9]\d* refuses
    // 0.
    assertTrue(s.call("getStatistic", "").matches(".*success \\{\"logged\":\\d+,\"uploaded\":[1-9]\\d*}"));
    // The snapshot is JSON inside a JSON string, so its quotes arrive escaped.
    assertTrue(s.call("getAuditSnapshot", "").contains("\\\"auditEnabled\\\":true"));

    // with upload disabled, events stay stored until it is enabled again
    s.call("setEnableUpload", "{\"enabledUpload\":false}");
    s.call("logEvent", "{\"eventName\":\"level_end\"}");
    // takeRequest returns null when 3 seconds pass with no request, which is how the test sees
    // that nothing was uploaded.
    assertNull(s.server.takeRequest(3, TimeUnit.SECONDS));
    s.call("setEnableUpload", "{\"enabledUpload\":true}");
    assertTrue(s.uploadedUntil("level_end").containsKey("level_end"));

    assertEquals(REPLY + "setConsents success true", s.call("setConsents", "{\"ad_storage\":true}"));
    String id = s.call("getAppInstanceId", "");
    assertTrue(id.matches(".*success \"\\w+\""));
    assertEquals(id, s.call("getAppInstanceId", ""));
    String zip = s.call("zipLogs", "");
    // The reply ends in a quoted path; the substring strips both quotes, and the file must exist.
    assertTrue(new File(zip.substring(zip.indexOf('"') + 1, zip.length() - 1)).isFile());
  }

  @Test
  public void namesAndArgumentsAreCheckedBeforeAnythingIsStored() {
    // An error reply reads code, message, then details; here the details repeat the message, while
    // the other errors print null.
    assertEquals(REPLY + "logEvent error PROPERTY_ERROR eventName is Empty \"eventName is Empty\"", s.call("logEvent", "{}"));
    assertTrue(s.call("setUserProperty", "{\"name\":\"plan\"}").startsWith(REPLY + "setUserProperty error PROPERTY_ERROR"));
    assertEquals(REPLY + "logEvent error error Event name(test) is reserved and cannot be used null",
        s.call("logEvent", "{\"eventName\":\"test\"}"));
    // A name starting with a digit, one with a hyphen, an empty one and one 129 characters long
    // all break the 1 to 128 rule.
    for (String name : new String[] {"9x", "a-b", "", "e".repeat(129)}) {
      assertTrue(name, s.call("logEvent", "{\"eventName\":\"" + name + "\"}").endsWith("must contain 1 to 128 alphanumeric characters. null"));
    }
    // User property names have a tighter limit: 25 characters breaks the 1 to 24 rule.
    assertTrue(s.call("setUserProperty", "{\"name\":\"" + "p".repeat(25) + "\",\"value\":\"v\"}")
        .endsWith("must contain 1 to 24 alphanumeric characters. null"));
    // Without initialize in this test, zipLogs replies with an empty string.
    assertEquals(REPLY + "zipLogs success \"\"", s.call("zipLogs", ""));
  }
}
