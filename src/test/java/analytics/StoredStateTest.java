/*
 * Simulates a later app start by writing an earlier run's values into the guru_analytics shared
 * preferences, then setting a new uid and device id before initialize. The first test expects the
 * ids set before initialize to win over the stored ones and the stored Firebase id to stay. It
 * also expects today's stored session count of 2 to become session 3, with no first_open event.
 * The second test checks that AnalyticsPrefs keeps a value written right after a null write.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import analytics.storage.AnalyticsPrefs;
import android.content.Context;
import android.content.SharedPreferences;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A later start of the app: what an earlier run stored meets the ids set before initialize. */
@RunWith(RobolectricTestRunner.class)
public class StoredStateTest {
  private final AnalyticsSession s = new AnalyticsSession();

  @Test
  public void storedIdsAndSessionCountCarryOverAndIdsSetSinceWin() throws Exception {
    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("guru_analytics", Context.MODE_PRIVATE);
    // commit writes synchronously, so these values are on disk before the engine reads them;
    // session_date is today's date in yyyyMMdd form, so the stored count of 2 counts as today's.
    prefs.edit().putString("user_id", "stored_uid").putString("firebase_id", "stored_fid").putBoolean("is_first_open", false)
        .putString("session_date", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()))
        .putInt("session_count", 2).commit();
    s.call("setUid", "{\"userId\":\"new_uid\"}");
    s.call("setDeviceId", "{\"deviceId\":\"new_device\"}");
    s.initialize();
    s.call("logEvent", "{\"eventName\":\"level_end\"}");

    Map<String, JSONObject> uploaded = s.uploadedUntil("level_end");
    JSONObject info = uploaded.get("level_end").getJSONObject("info");
    assertEquals("new_uid", info.getString("uid"));
    assertEquals("stored_fid", info.getString("firebaseId"));
    assertEquals("new_device", info.getString("deviceId"));
    assertEquals("new_uid", prefs.getString("user_id", ""));
    assertEquals("new_device", prefs.getString("device_id", ""));
    assertEquals(3, uploaded.get("session_start").getJSONObject("param").getJSONObject("session_number").getInt("i"));
    assertFalse(uploaded.containsKey("first_open"));
  }

  @Test
  public void aValueSetRightAfterAClearStays() throws Exception {
    AnalyticsPrefs prefs = AnalyticsPrefs.Companion.get(RuntimeEnvironment.getApplication());
    SharedPreferences disk = prefs.getPreferences();
    // The null write comes first; it must not land after "kept" and wipe it.
    prefs.setAdjustId(null);
    prefs.setAdjustId("kept");
    // the writes run in turn, and what one of them queues lands before the second mark
    for (String mark : new String[] {"1", "2"}) {
      prefs.setAdId(mark);
      // Polls up to 250 times at 20 ms, about 5 seconds, for each mark to reach disk.
      for (int i = 0; i < 250 && !mark.equals(disk.getString("ad_id", "")); i++) Thread.sleep(20);
    }
    assertEquals("kept", disk.getString("adjust_id", ""));
    assertEquals("kept", prefs.getAdjustId());
  }
}
