// The console's Robolectric launcher: starts the app's launcher activity under Robolectric, then feeds the
// console one standard-input line at a time until end of input. Not a test: ConsoleMain runs it.
package io.flutter.console;

import android.app.Activity;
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
    Robolectric.setupContentProvider(InitializationProvider.class);
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
    GuruApp app = (GuruApp) RuntimeEnvironment.getApplication();
    DartConsole console = new DartConsole(controller, app.getFlutterEngine().getDartExecutor(), out);
    Activity activity = controller.get();
    out.println("started " + activity.getClass().getName());
    return console;
  }

  @Test
  public void session() throws Exception {
    DartConsole console = start(System.out);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    for (String line; (line = in.readLine()) != null; ) console.run(line);
    console.end();
  }
}
