package consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.provider.Settings;
import io.flutter.console.ConsoleSession;
import io.flutter.console.DartConsole;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlatformDataPluginTest {
  private static final String CALL = "call app.guru.guru_platform_data ";
  private static final String REPLY = "reply app.guru.guru_platform_data ";
  private final DartConsole console = ConsoleSession.start(new PrintStream(OutputStream.nullOutputStream()));
  private final Application app = RuntimeEnvironment.getApplication();

  private String run(String line) {
    return console.run(CALL + line).get(0);
  }

  @Test
  public void everyMethodIsAnswered() {
    String zone = TimeZone.getDefault().getID();

    assertEquals(REPLY + "set_brightness success true", run("set_brightness {\"brightness\":0.4}"));
    assertEquals(REPLY + "get_brightness success 0.4", run("get_brightness"));
    assertEquals(REPLY + "keep_screen_on success true", run("keep_screen_on {\"on\":true}"));
    assertEquals(REPLY + "is_kept_screen_on success true", run("is_kept_screen_on"));
    assertEquals(REPLY + "getLocalTimezone success \"" + zone + "\"", run("getLocalTimezone"));
    assertTrue(run("getAvailableTimezones").contains("\"" + zone + "\""));
    assertEquals(REPLY + "get_cutout_insets success {\"top\":0.0,\"bottom\":0.0,\"left\":0.0,\"right\":0.0}",
        run("get_cutout_insets"));
    assertEquals(REPLY + "get_cutout_bounding_rects success []", run("get_cutout_bounding_rects"));
    assertEquals(REPLY + "is_cutout_screen success false", run("is_cutout_screen"));
    assertEquals(REPLY + "is_app_installed success true",
        run("is_app_installed {\"package_name\":\"" + app.getPackageName() + "\"}"));
    assertEquals(REPLY + "is_app_installed success false", run("is_app_installed {\"package_name\":\"com.example.none\"}"));
    assertEquals(REPLY + "get_purpose_consents success \"\"", run("get_purpose_consents"));
    assertEquals(REPLY + "request_gdpr success 3", run("request_gdpr {\"debug_geography\":1}"));
    assertEquals(REPLY + "get_purpose_consents success \"11111111111\"", run("get_purpose_consents"));
    assertEquals(REPLY + "request_gdpr success -100", run("request_gdpr {\"debug_geography\":2}"));
    assertEquals(REPLY + "reset_gdpr success true", run("reset_gdpr"));
    assertEquals(REPLY + "get_purpose_consents success \"\"", run("get_purpose_consents"));
    assertEquals(REPLY + "show_privacy_options_form success 0", run("show_privacy_options_form"));
    assertEquals(REPLY + "get_observatory_uri success null", run("get_observatory_uri"));
    assertEquals(REPLY + "other error not impl!!! other not impl! \"\"", run("other"));
  }

  @Test
  public void resetBrightnessReadsTheSystemAndKeepScreenOnNeedsAValue() {
    Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
    run("set_brightness {\"brightness\":0.4}");
    assertEquals(REPLY + "reset_brightness success true", run("reset_brightness"));
    assertEquals(REPLY + "get_brightness success 0.2", run("get_brightness"));

    assertEquals(REPLY + "keep_screen_on success false", run("keep_screen_on {}"));
    assertEquals(REPLY + "is_kept_screen_on success false", run("is_kept_screen_on"));
  }

  @Test
  public void notificationChannelIsMadeOnceAndNeedsAnId() {
    NotificationManager nm = app.getSystemService(NotificationManager.class);
    assertEquals(REPLY + "create_notification_channel success true",
        run("create_notification_channel {\"channel_id\":\"news\",\"title\":\"News\",\"importance\":3}"));
    assertEquals(REPLY + "create_notification_channel success true",
        run("create_notification_channel {\"channel_id\":\"news\",\"title\":\"Other\",\"importance\":5}"));
    NotificationChannel channel = nm.getNotificationChannel("news");
    assertEquals("News", channel.getName());
    assertEquals(NotificationManager.IMPORTANCE_DEFAULT, channel.getImportance());

    assertEquals(REPLY + "create_notification_channel error no_channel_id channel_id is empty null",
        run("create_notification_channel {\"title\":\"News\"}"));
  }

  @Test
  public void withoutAnActivityEveryCallIsAnError() {
    console.end();
    String noActivity = " error no_activity PlatformData requires a foreground activity null";
    assertEquals(REPLY + "get_brightness" + noActivity, run("get_brightness"));
    assertEquals(REPLY + "request_gdpr" + noActivity, run("request_gdpr {\"debug_geography\":1}"));
  }
}
