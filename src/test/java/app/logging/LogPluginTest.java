/*
 * Drives the persistent log plugin over its console channel. create_log registers a named logger
 * with a file size and count, log appends a message, clear_log deletes its files, and
 * get_log_root_dir gives the folder the files live in. The file may not be written yet when the
 * reply arrives, so the test polls the file before reading it.
 */
package app.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.flutter.console.ConsoleSession;
import io.flutter.console.DartConsole;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogPluginTest {
  private static final String LOG = "call app.guru.persistent.LOG ";
  private static final String REPLY = "reply app.guru.persistent.LOG ";
  private final DartConsole console = ConsoleSession.start(new PrintStream(OutputStream.nullOutputStream()));

  private String run(String line) {
    // Each call here prints one line, the reply, so the first line is all that is needed.
    return console.run(line).get(0);
  }

  private File logRoot() {
    String reply = run(LOG + "get_log_root_dir");
    // The reply ends in the quoted directory path; the substring drops both quotes.
    return new File(reply.substring(reply.indexOf('"') + 1, reply.length() - 1));
  }

  private static String readWhenWritten(File f) throws Exception {
    // Waits up to 100 times 20 ms, about 2 seconds, for the file to exist with content, then reads
    // it whatever its state.
    for (int i = 0; i < 100 && (!f.exists() || f.length() == 0); i++) Thread.sleep(20);
    return new String(Files.readAllBytes(f.toPath()));
  }

  @Test
  public void createLogWriteAndClear() throws Exception {
    String create = LOG + "create_log {\"log_name\":\"app\",\"file_size\":10000,\"file_count\":2,\"echo\":true}";
    assertEquals(REPLY + "create_log success true", run(create));
    // A second create under the same name is refused with ALREADY_EXISTS.
    assertEquals(REPLY + "create_log error ALREADY_EXISTS Logger already exists null", run(create));
    assertEquals(REPLY + "log success true", run(LOG + "log {\"log_name\":\"app\",\"msg\":\"hello\"}"));

    // With a file count of 2, the first file is the log name with .0 appended.
    File file = new File(logRoot(), "app.0");
    // The default format is eight digits, a T and six digits, then the word default and the
    // message, each on its own line.
    assertTrue(readWhenWritten(file).matches("\\d{8}T\\d{6} default hello\\n"));

    assertEquals(REPLY + "clear_log success true", run(LOG + "clear_log {\"log_name\":\"app\"}"));
    assertFalse(file.exists());
    assertEquals(REPLY + "create_log success true", run(create));
    // the cleared log's handler is closed: the new one writes the same file, once
    run(LOG + "log {\"log_name\":\"app\",\"msg\":\"again\"}");
    assertTrue(readWhenWritten(file).matches("\\d{8}T\\d{6} default again\\n"));
  }

  @Test
  public void plainFormatterWritesTheMessageAlone() throws Exception {
    // formatter 1 selects the plain format.
    run(LOG + "create_log {\"log_name\":\"plain\",\"file_size\":10000,\"file_count\":1,\"formatter\":1}");
    run(LOG + "log {\"log_name\":\"plain\",\"msg\":\"just this\"}");
    // With a file count of 1, the file takes the log name alone, with no .0 suffix.
    assertEquals("just this\n", readWhenWritten(new File(logRoot(), "plain")));
  }

  @Test
  public void badArgumentsAndUnknownMethodsAreErrors() {
    // A log call without msg, a create without size and count, and a clear without a name all get
    // INVALID_ARGUMENTS.
    assertEquals(REPLY + "log error INVALID_ARGUMENTS Invalid arguments null", run(LOG + "log {\"log_name\":\"app\"}"));
    assertEquals(REPLY + "create_log error INVALID_ARGUMENTS Invalid arguments null",
        run(LOG + "create_log {\"log_name\":\"app\"}"));
    assertEquals(REPLY + "clear_log error INVALID_ARGUMENTS Invalid arguments null", run(LOG + "clear_log {}"));
    // rotate gets an error reply whose details are an empty string.
    assertEquals(REPLY + "rotate error not impl!!! rotate not impl! \"\"", run(LOG + "rotate"));
  }
}
