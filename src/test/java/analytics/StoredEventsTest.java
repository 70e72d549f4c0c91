/*
 * Seeds the Room database with two events, as an earlier run would leave them: one eight days old,
 * and one an hour old whose sixth field is 1. It then initializes against a server that refuses
 * the first upload naming level_start. The eight-day-old event must be deleted and counted in a
 * code 201 report. The hour-old one must still be uploaded, and s.reported(300) must hold after
 * the refusal.
 */
package analytics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.format.DateUtils;
import event.Event;
import event.storage.EventDao;
import guru.core.analytics.data.db.GuruAnalyticsDatabase;
import java.util.HashMap;
import java.util.Map;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Events an earlier run left stored, and an upload the server refuses. */
@RunWith(RobolectricTestRunner.class)
public class StoredEventsTest {
  private final AnalyticsSession s = new AnalyticsSession();

  @Test
  public void expiredEventsAreDeletedAndTheRestAreUploadedEvenAfterAFailure() throws Exception {
    long now = System.currentTimeMillis();
    Thread seed = new Thread(() -> { // Room keeps the main thread free of queries
      GuruAnalyticsDatabase.Companion.initialize(RuntimeEnvironment.getApplication());
      EventDao dao = GuruAnalyticsDatabase.Companion.getInstance().getDao();
      // Eight days back puts this row among the expired ones that the 201 report counts, while the
      // next row, an hour old, is not expired.
      dao.insert(new Event("1", "old", "{\"event\":\"expired\"}", "", 10, 0, now - 8 * DateUtils.DAY_IN_MILLIS, "expired", 0));
      dao.insert(new Event("2", "old", "{\"event\":\"in_flight\"}", "", 10, 1, now - DateUtils.HOUR_IN_MILLIS, "in_flight", 0));
    });
    seed.start();
    seed.join();
    // Answers 500 once, to the first request whose body names level_start, and 200 to every later
    // request; the refused flag keeps the refusal to that one request.
    s.server.setDispatcher(new Dispatcher() {
      private boolean refused;

      @Override
      public MockResponse dispatch(RecordedRequest request) {
        try {
          boolean refuse = !refused && AnalyticsSession.body(request).contains("\"level_start\"");
          refused |= refuse;
          return new MockResponse().setResponseCode(refuse ? 500 : 200);
        } catch (Exception e) {
          // A body that cannot be read gets a 400 rather than an exception thrown out of the
          // dispatcher.
          return new MockResponse().setResponseCode(400);
        }
      }
    });
    s.initialize();
    s.call("logEvent", "{\"eventName\":\"level_start\"}");

    // The refused batch is sent again in a later upload, so two rounds are merged: the first ends
    // at the refused request and the second at the one that is sent again.
    Map<String, JSONObject> uploaded = new HashMap<>(s.uploadedUntil("level_start"));
    uploaded.putAll(s.uploadedUntil("level_start"));
    assertTrue(uploaded.containsKey("in_flight"));
    assertFalse(uploaded.containsKey("expired"));
    assertTrue(s.reported(300));
    // errorInfo holds escaped JSON: one event was expired and one row was deleted in all.
    assertTrue(s.console.printed().contains("invoke " + AnalyticsSession.CHANNEL
        + " onAnalyticsCallback {\"code\":201,\"errorInfo\":\"{\\\"expiredCount\\\":1,\\\"allDeleteCount\\\":1}\"}"));
  }
}
