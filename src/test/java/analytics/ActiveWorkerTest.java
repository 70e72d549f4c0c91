/*
 * Checks under Robolectric that starting a session with no active network enqueues the one-time
 * SessionActive work. Once the network returns and the test driver releases that work,
 * session_active must be uploaded, the work must succeed and Dart must be told code 202.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

@RunWith(RobolectricTestRunner.class)
public class ActiveWorkerTest {
  private final AnalyticsSession s = new AnalyticsSession();

  @Test
  public void offlineAtStartSessionActiveIsSentByTheWorkOnceTheNetworkIsBack() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    // The test WorkManager must be in place before initialize, which enqueues the work through it.
    WorkManagerTestInitHelper.initializeTestWorkManager(app);
    ShadowConnectivityManager network = shadowOf(app.getSystemService(ConnectivityManager.class));
    // Having no network at the start is what leads initialize to enqueue SessionActive instead of
    // sending the event at once.
    network.setDefaultNetworkActive(false);
    s.initialize();
    WorkInfo work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("SessionActive").get().get(0);
    assertEquals(WorkInfo.State.ENQUEUED, work.getState());

    network.setDefaultNetworkActive(true);
    Thread run = new Thread(() -> { // off the main thread, as WorkManager runs its workers
      TestDriver driver = WorkManagerTestInitHelper.getTestDriver(app);
      // The test driver runs the work only after both its constraints and its initial delay are
      // marked as met.
      driver.setAllConstraintsMet(work.getId());
      driver.setInitialDelayMet(work.getId());
    });
    run.start();
    run.join();
    // Waits for an upload that carries session_active, so the work's state and the reported code
    // are checked only after the worker has sent it.
    s.uploadedUntil("session_active");
    assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(work.getId()).get().getState());
    assertTrue(s.reported(202));
  }
}
