package consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Looper;
import android.provider.Settings;
import app.guru.system.GuruApp;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.console.ConsoleSession;
import io.flutter.console.DartConsole;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
    assertNull(channel.getSound());

    assertEquals(REPLY + "create_notification_channel error no_channel_id channel_id is empty null",
        run("create_notification_channel {\"title\":\"News\"}"));
  }

  @Test
  public void callsFollowTheActivityAcrossAConfigurationChange() {
    PlatformDataPlugin plugin = (PlatformDataPlugin) ((GuruApp) app).getFlutterEngine().getPlugins().get(PlatformDataPlugin.class);
    Activity recreated = Robolectric.buildActivity(Activity.class).setup().get();
    plugin.onDetachedFromActivityForConfigChanges();
    plugin.onReattachedToActivityForConfigChanges(() -> recreated);
    run("set_brightness {\"brightness\":0.3}");
    assertEquals(0.3f, recreated.getWindow().getAttributes().screenBrightness, 0f);
  }

  @Test
  public void callsWhoseActivityLeavesBeforeTheyRunAreErrors() {
    PlatformDataPlugin plugin = (PlatformDataPlugin) ((GuruApp) app).getFlutterEngine().getPlugins().get(PlatformDataPlugin.class);
    List<String> codes = new ArrayList<>();
    MethodChannel.Result result = new MethodChannel.Result() {
      @Override public void success(Object value) { codes.add("success"); }
      @Override public void error(String code, String message, Object details) { codes.add(code); }
      @Override public void notImplemented() { codes.add("notImplemented"); }
    };
    plugin.onMethodCall(new MethodCall("reset_gdpr", null), result);
    plugin.onMethodCall(new MethodCall("is_app_installed", Map.of("package_name", app.getPackageName())), result);
    plugin.onMethodCall(new MethodCall("show_privacy_options_form", null), result);
    ((GuruApp) app).getFlutterEngine().getPlugins().detachFromActivity();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of("no_activity", "no_activity", "no_activity"), codes);
  }

  @Test
  public void withoutAnActivityEveryCallIsAnError() {
    console.end();
    String noActivity = " error no_activity PlatformData requires a foreground activity null";
    assertEquals(REPLY + "get_brightness" + noActivity, run("get_brightness"));
    assertEquals(REPLY + "request_gdpr" + noActivity, run("request_gdpr {\"debug_geography\":1}"));
  }
}
