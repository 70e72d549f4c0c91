// The console's Robolectric launcher: starts the app's launcher activity under Robolectric, then feeds the
// console one standard-input line at a time until end of input. Not a test: ConsoleMain runs it.
package io.flutter.console;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import app.guru.system.GuruApp;
import app.guru.system.MainActivity;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import androidx.startup.InitializationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ConsoleSession {
  /** Starts the app as Android would (manifest providers, then the launcher) and returns its console. */
  public static DartConsole start(java.io.PrintStream out) {
    online();
    Robolectric.setupContentProvider(InitializationProvider.class);
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
    GuruApp app = (GuruApp) RuntimeEnvironment.getApplication();
    DartConsole console = new DartConsole(controller, app.getFlutterEngine().getDartExecutor(), out);
    Activity activity = controller.get();
    out.println("started " + activity.getClass().getName());
    return console;
  }

  /** The device's active network (Robolectric's cellular one) reaches the internet. */
  private static void online() {
    ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
    NetworkCapabilities capabilities = new NetworkCapabilities(cm.getNetworkCapabilities(cm.getActiveNetwork()));
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
  }

  @Test
  public void session() throws Exception {
    DartConsole console = start(System.out);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    for (String line; (line = in.readLine()) != null; ) console.run(line);
    console.end();
  }
}
