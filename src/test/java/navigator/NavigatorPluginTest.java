package navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import io.flutter.console.ConsoleSession;
import io.flutter.console.DartConsole;
import java.io.OutputStream;
import java.io.PrintStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigatorPluginTest {
  private final DartConsole console = ConsoleSession.start(new PrintStream(OutputStream.nullOutputStream()));

  @Test
  public void platformVersionAndDeepLinkReachDart() {
    assertEquals("reply app.guru.guru_navigator getPlatformVersion success \"Android 15\"",
        console.run("call app.guru.guru_navigator getPlatformVersion").get(0));
    assertEquals("reply app.guru.guru_navigator other notImplemented",
        console.run("call app.guru.guru_navigator other").get(0));

    assertTrue(console.run("intent myapp://open/page?id=7").isEmpty());
    assertEquals("invoke app.guru.guru_navigator navigate {\"uri\":\"myapp://open/page?id=7\"}",
        console.run("wait 200").get(0));
  }

  @Test
  public void dynamicLinkIsConsumedWithoutNavigating() {
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("myapp://open/page?id=8"));
    link.putExtra("com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA", new byte[0]);
    console.deliver(link);
    assertTrue(console.run("wait 500").isEmpty());
  }
}
