/*
 * Checks the periodic WorkManager job that uploads stored events. Events are inserted straight
 * into the Room database, the engine is initialized against the session's MockWebServer, and the
 * TestDriver then releases the unique work named AnalyticsUploader by hand. The first run gets a
 * normal answer and must leave the run attempt count at 0. The second run, after its period is
 * marked met, gets a queued 500 and must leave the count at 1. The test WorkManager is initialized
 * before initialize, so the engine enqueues its work there and not on a real instance.
 */
package analytics;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import androidx.work.WorkManager;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;
import event.Event;
import guru.core.analytics.data.db.GuruAnalyticsDatabase;
import java.util.UUID;
import okhttp3.mockwebserver.MockResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsWorkerTest {
  private final AnalyticsSession s = new AnalyticsSession();
  private final Context app = RuntimeEnvironment.getApplication();

  @Test
  public void thePeriodicWorkUploadsStoredEventsAndAsksForARetryWhenTheUploadIsRefused() throws Exception {
    WorkManagerTestInitHelper.initializeTestWorkManager(app);
    TestDriver driver = WorkManagerTestInitHelper.getTestDriver(app);
    store("stored");
    // the engine's own uploads start in an hour: here only the work uploads
    s.call("initialize", "{\"baseUrl\":\"" + s.server.url("/") + "\",\"delayedInSeconds\":3600,\"guruSdkVersion\":\"1.0.0\"}");
    // The first WorkInfo under the unique name gives the id the TestDriver needs; get(0) throws if
    // initialize enqueued nothing under that name.
    UUID id = WorkManager.getInstance(app).getWorkInfosForUniqueWork("AnalyticsUploader").get().get(0).getId();
    runOffMain(() -> driver.setAllConstraintsMet(id));
    s.uploadedUntil("stored");
    assertEquals(0, WorkManager.getInstance(app).getWorkInfoById(id).get().getRunAttemptCount());

    store("refused");
    s.server.enqueue(new MockResponse().setResponseCode(500));
    // A periodic work runs again only once its period delay is marked met as well as its
    // constraints, so both are set in one off-main run.
    runOffMain(() -> { driver.setPeriodDelayMet(id); driver.setAllConstraintsMet(id); });
    s.uploadedUntil("refused");
    assertEquals(1, WorkManager.getInstance(app).getWorkInfoById(id).get().getRunAttemptCount());
  }

  /**
   * Inserts one event that carries the given name in its first field, inside its JSON and in its
   * eighth field, stamped with the current time. The database's initialize comes first because
   * getInstance reads the instance it sets up.
   */
  private void store(String name) throws InterruptedException {
    runOffMain(() -> {
      GuruAnalyticsDatabase.Companion.initialize(app);
      GuruAnalyticsDatabase.Companion.getInstance().getDao()
          .insert(new Event(name, "old", "{\"event\":\"" + name + "\"}", "", 10, 0, System.currentTimeMillis(), name, 0));
    });
  }

  /** As WorkManager runs its workers (and Room its queries): off the main thread. */
  private static void runOffMain(Runnable work) throws InterruptedException {
    Thread thread = new Thread(work);
    thread.start();
    thread.join();
  }
}
