// Stand-in for the analytics upload server: a JDK HttpServer on 127.0.0.1 that accepts each POST, gunzips
// the body (as the SDK sends it), answers 200 and prints one line per event received: its name and its JSON.
// Run from the repository's root as ./upload-server <port>.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public class UploadServer {
  private static final Pattern NAME = Pattern.compile("\"event\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

  public static void main(String[] args) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
    server.createContext("/", UploadServer::handle);
    server.start();
    System.out.println("listening on 127.0.0.1:" + server.getAddress().getPort());
  }

  private static void handle(HttpExchange exchange) throws IOException {
    try (exchange) {
      if (!"POST".equals(exchange.getRequestMethod())) {
        exchange.sendResponseHeaders(405, -1);
        return;
      }
      InputStream body = exchange.getRequestBody();
      if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) body = new GZIPInputStream(body);
      String json = new String(body.readAllBytes(), StandardCharsets.UTF_8);
      synchronized (System.out) {
        for (String event : events(json)) {
          Matcher m = NAME.matcher(event);
          System.out.println((m.find() ? m.group(1) : "?") + " " + event);
        }
        System.out.flush();
      }
      exchange.sendResponseHeaders(200, -1);
    }
  }

  /** The objects of the payload's "events" array, each as its JSON text. */
  private static java.util.List<String> events(String json) {
    java.util.List<String> out = new java.util.ArrayList<>();
    int i = json.indexOf('[', Math.max(0, json.indexOf("\"events\"")));
    if (i < 0) return out;
    int depth = 0, start = -1;
    boolean inString = false;
    for (i++; i < json.length(); i++) {
      char c = json.charAt(i);
      if (inString) {
        if (c == '\\') i++;
        else if (c == '"') inString = false;
      } else if (c == '"') inString = true;
      else if (c == '{' && depth++ == 0) start = i;
      else if (c == '}' && --depth == 0) out.add(json.substring(start, i + 1));
      else if (c == ']' && depth == 0) break;
    }
    return out;
  }
}
