// Runs ConsoleSession through JUnit (Robolectric needs its runner); exits 0 when the session ended well.
package io.flutter.console;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class ConsoleMain {
  public static void main(String[] args) {
    Result r = JUnitCore.runClasses(ConsoleSession.class);
    for (Failure f : r.getFailures()) System.err.println(f.getTrace());
    System.exit(r.wasSuccessful() ? 0 : 1);
  }
}
