/*
 * Checks the launcher's start through the console's view dump: the container named flutter starts
 * invisible and becomes visible only once 5,000 ms have passed. At 4,900 ms it must still be
 * invisible, and 100 ms more reaches the fallback and shows it.
 */
package app.guru.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.flutter.console.ConsoleSession;
import io.flutter.console.DartConsole;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
  @Test
  public void launcherShowsTheFlutterContainerAfterTheFallback() {
    DartConsole console = ConsoleSession.start(new PrintStream(OutputStream.nullOutputStream()));
    List<String> before = console.run("dump");
    // The dump's second line is this container, indented one level under the root.
    assertEquals("  android.widget.FrameLayout flutter INVISIBLE", before.get(1));

    console.run("wait 4900");
    assertTrue(console.run("dump").get(1).endsWith("flutter INVISIBLE"));
    console.run("wait 100");
    List<String> after = console.run("dump");
    assertEquals("  android.widget.FrameLayout flutter VISIBLE", after.get(1));
    // the Flutter fragment's view sits inside the container
    assertEquals("    android.widget.FrameLayout - VISIBLE", after.get(2));
  }
}
