package analytics;

import static org.junit.Assert.assertNotNull;

import io.flutter.console.ConsoleSession;
import io.flutter.console.DartConsole;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONArray;
import org.json.JSONObject;

/** The app started with its console, the analytics channel driven through it, uploads taken by a MockWebServer. */
public class AnalyticsSession {
  public static final String CHANNEL = "flutter.guru.guru_analytics_flutter";
  public static final String REPLY = "reply " + CHANNEL + " ";
  public final DartConsole console = ConsoleSession.start(new PrintStream(OutputStream.nullOutputStream()));
  public final MockWebServer server = new MockWebServer();
  public RecordedRequest lastUpload;

  { // every upload is accepted, unless a test sets its own dispatcher
    QueueDispatcher accept = new QueueDispatcher();
    // Once the queue is empty, every request gets this default 200 instead of waiting. A response
    // a test enqueues still goes first.
    accept.setFailFast(new MockResponse());
    server.setDispatcher(accept);
  }

  /** The reply to one call on the channel. */
  public String call(String method, String json) {
    // The console prints several lines per command. The first one starting with the reply prefix
    // is the answer, and it is null if none came.
    for (String line : console.run("call " + CHANNEL + " " + method + " " + json)) {
      if (line.startsWith(REPLY)) return line;
    }
    return null;
  }

  public String initialize() {
    // An upload period of 1 s and no delay keep uploadedUntil from waiting long.
    return call("initialize", "{\"baseUrl\":\"" + server.url("/") + "\",\"uploadPeriodInSeconds\":1,"
        + "\"delayedInSeconds\":0,\"xAppId\":\"app1\",\"guruSdkVersion\":\"1.0.0\",\"debug\":true}");
  }

  /** The events uploaded from now until an upload holds one named name, by name. */
  public Map<String, JSONObject> uploadedUntil(String name) throws Exception {
    Map<String, JSONObject> events = new HashMap<>();
    // Events from several uploads are pooled by name, and a later one with the same name replaces
    // the earlier. The test fails once 20 s pass with no upload.
    while (!events.containsKey(name)) {
      lastUpload = server.takeRequest(20, TimeUnit.SECONDS);
      assertNotNull("no upload of " + name, lastUpload);
      JSONArray list = new JSONObject(body(lastUpload)).getJSONArray("events");
      for (int i = 0; i < list.length(); i++) events.put(list.getJSONObject(i).getString("event"), list.getJSONObject(i));
    }
    // Lets the console run 200 ms more, so callbacks that follow the upload are printed before the
    // caller checks them.
    console.run("wait 200");
    return events;
  }

  public static String body(RecordedRequest request) throws Exception {
    // Reading a clone leaves the recorded body unread, so it can be read again. StoredEventsTest's
    // dispatcher reads each body before the test does. Bodies are gzipped UTF-8 JSON.
    try (GZIPInputStream in = new GZIPInputStream(request.getBody().clone().inputStream())) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  /** Whether Dart was told of the state with this code. */
  public boolean reported(int code) {
    // The comma after the code keeps 20 from matching 200.
    String prefix = "invoke " + CHANNEL + " onAnalyticsCallback {\"code\":" + code + ",";
    return console.printed().stream().anyMatch(line -> line.startsWith(prefix));
  }
}
