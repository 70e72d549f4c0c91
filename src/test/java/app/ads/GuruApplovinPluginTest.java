/*
 * Exercises the AppLovin MAX plugin over the guru_applovin_flutter channel through a Dart console.
 * Each printed line is read either as a reply or as a callback toward Dart. The tests cover
 * consent and initialize, and the load, show and dispose life of interstitial, rewarded, banner
 * and MREC ads keyed by numeric id. They also cover banner layout on an orientation change and
 * when the activity goes, plus error replies for bad input. Ad state is checked through the state
 * numbers: 3 after a load, 0 after a show, 2 after a failed load.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import app.guru.system.GuruApp;
import com.applovin.mediation.MaxError;
import io.flutter.console.ConsoleSession;
import io.flutter.console.DartConsole;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The ad registries are static and outlive a test's app, so every test uses its own ad ids.
@RunWith(RobolectricTestRunner.class)
public class GuruApplovinPluginTest {
  /**
   * Output goes to a null stream, since the tests read the console's return values and printed()
   * instead.
   */
  private final DartConsole console = ConsoleSession.start(new PrintStream(OutputStream.nullOutputStream()));
  /**
   * The Robolectric application is cast to GuruApp to reach its activity and its Flutter engine.
   */
  private final GuruApp app = (GuruApp) RuntimeEnvironment.getApplication();

  /** The lines printed, shortened: a reply to its result, an event toward Dart to its method name. */
  private List<String> call(String method, String args) {
    List<String> out = new ArrayList<>();
    for (String line : console.run("call guru_applovin_flutter " + method + " " + args)) {
      // Splits a line into at most four parts: a reply keeps its fourth part, the result, and any
      // other line keeps its third part, the method name. For example, "reply
      // guru_applovin_flutter initialize success true" gives "success true".
      String[] w = line.split(" ", 4);
      out.add(w[0].equals("reply") ? w[3] : w[2]);
    }
    return out;
  }

  /**
   * Returns the last printed line, or an empty string when nothing was printed, so callers need no
   * size check.
   */
  private String last() {
    List<String> printed = console.printed();
    return printed.isEmpty() ? "" : printed.get(printed.size() - 1);
  }

  @Test
  public void consentThenInitializeAnswersOnce() {
    // Each call prints exactly one reply line and no callback toward Dart.
    assertEquals(List.of("success true"), call("gatherConsentAndInitialize", "{\"max_sdk_key\":\"k\",\"debug_geography\":2}"));
    assertEquals(List.of("success true"), call("initialize", "{\"max_sdk_key\":\"k\"}"));
  }

  @Test
  public void initializesAfterTheConsentTimeout() {
    // the user never answers the consent form: consent stays required
    SharedPreferences ump = app.getSharedPreferences("ump_consent", 0);
    // Each time consent_status 3 is stored, this listener puts 2 back, so the stored status never
    // stays at 3.
    SharedPreferences.OnSharedPreferenceChangeListener unanswered = (p, k) -> {
      if (p.getInt("consent_status", 0) == 3) p.edit().putInt("consent_status", 2).apply();
    };
    ump.registerOnSharedPreferenceChangeListener(unanswered);
    // With consent unanswered, the call prints nothing yet; its reply waits on the main looper.
    assertEquals(List.of(), call("gatherConsentAndInitialize", "{\"max_sdk_key\":\"k\",\"debug_geography\":1}"));
    // Advancing the paused main looper by 14,999 ms stays 1 ms short of the timeout, so no success
    // may show yet; the next 1 ms reaches 15,000 ms and must print the reply.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14_999));
    assertFalse(last().contains("success"));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
    assertEquals("reply guru_applovin_flutter gatherConsentAndInitialize success true", last());
  }

  @Test
  public void interstitialLoadsShowsAndIsDisposed() {
    assertEquals(List.of("success true"), call("initialize", "{\"max_sdk_key\":\"k\"}"));
    // A load replies success and reports the loaded callback within the same call.
    assertEquals(List.of("success true", "onInterstitialAdLoaded"), call("loadInterstitialAd", "{\"id\":11,\"adUnitId\":\"inter\"}"));
    assertEquals(List.of("success true"), call("isInterstitialAdLoaded", "{\"id\":11}"));
    assertEquals(List.of("success 3"), call("getInterstitialAdState", "{\"id\":11}"));
    // Showing prints the displayed, impression and hidden callbacks in that order within one call,
    // and afterwards the state drops to 0.
    assertEquals(List.of("success true", "onInterstitialAdDisplayed", "onAdImpression", "onInterstitialAdHidden"),
        call("showInterstitialAd", "{\"id\":11,\"placement\":\"p\"}"));
    List<String> printed = console.printed();
    // The impression is the second-to-last printed line, just before the hidden callback; its
    // payload is escaped JSON carrying the ad unit id and the placement.
    String impression = printed.get(printed.size() - 2);
    assertTrue(impression, impression.contains("\\\"adunit_id\\\":\\\"inter\\\",\\\"placement\\\":\\\"p\\\""));
    assertEquals(List.of("success 0"), call("getInterstitialAdState", "{\"id\":11}"));
    assertEquals(List.of("success true"), call("disposeInterstitialAd", "{\"id\":11}"));
    // After dispose the id is no longer registered, so any call on it replies ad_not_found.
    assertTrue(call("getInterstitialAdState", "{\"id\":11}").get(0).startsWith("error ad_not_found"));
  }

  @Test
  public void rewardedAdRewardsBeforeItIsHidden() {
    // the Amazon bid fails here (no bidder), and MAX loads all the same
    assertEquals(List.of("success true", "onRewardedVideoAdLoaded"),
        call("loadRewardedVideoAd", "{\"id\":21,\"adUnitId\":\"reward\",\"adAmazonSlotId\":\"slot\"}"));
    assertEquals(List.of("success 3"), call("getRewardedAdState", "{\"id\":21}"));
    // The reward callback comes before the hidden one.
    assertEquals(List.of("success true", "onRewardedVideoAdDisplayed", "onAdImpression", "onRewardedVideoUserRewarded",
        "onRewardedVideoAdHidden"), call("showRewardedVideoAd", "{\"id\":21,\"placement\":\"p\"}"));
    assertEquals(List.of("success 0"), call("getRewardedAdState", "{\"id\":21}"));
    assertEquals(List.of("success true"), call("disposeRewardedAd", "{\"id\":21}"));
    assertTrue(call("getRewardedAdState", "{\"id\":21}").get(0).startsWith("error ad_not_found"));
  }

  @Test
  public void bannerShowsAtTheTopHidesAndIsDisposed() {
    assertEquals(List.of("success true", "onBannerAdLoaded"), call("loadBannerAd", "{\"id\":12,\"adUnitId\":\"banner\"}"));
    assertEquals(List.of("success true", "onBannerAdDisplayed", "onAdImpression"), call("showBannerAd", "{\"id\":12,\"position\":0}"));
    // Indentation in the dump marks depth, two spaces per level: the MaxAdView sits one level
    // under a visible FrameLayout.
    List<String> dump = console.run("dump");
    assertTrue(dump.contains("  android.widget.FrameLayout #c VISIBLE"));
    assertTrue(dump.contains("    com.applovin.mediation.ads.MaxAdView - VISIBLE"));
    // The banner's container carries the ad id, 12, as its view id.
    ViewGroup container = app.getActivity().findViewById(12);
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getChildAt(0).getLayoutParams();
    // Position 0 lays the banner out at the top, centred horizontally.
    assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, params.gravity);

    assertEquals(List.of("success true", "onBannerAdHidden"), call("hideBannerAd", "{\"id\":12}"));
    // Hiding sets the ad view to GONE without removing it, since the dump still lists it.
    assertTrue(console.run("dump").contains("    com.applovin.mediation.ads.MaxAdView - GONE"));
    // With only a hidden banner, updateOrientation prints no layout callbacks, unlike the shown
    // banners in the orientation test.
    assertEquals(List.of("success true"), call("updateOrientation", "{\"orientation\":1}"));
    assertEquals(List.of("success true"), call("disposeBannerAd", "{\"id\":12}"));
    // Dispose takes the visible container out of the view tree.
    assertFalse(console.run("dump").contains("  android.widget.FrameLayout #c VISIBLE"));
  }

  @Test
  public void mrecShowsAtItsOffsetsHidesAndIsDisposed() {
    assertEquals(List.of("success true", "onMrecAdLoaded"), call("loadMrecAd", "{\"id\":13,\"adUnitId\":\"mrec\"}"));
    // The offsets become the ad view's left and top margins, 10 and 20.
    assertEquals(List.of("success true", "onMrecAdDisplayed", "onAdImpression"),
        call("showMrecAd", "{\"id\":13,\"horizontalOffset\":10,\"verticalOffset\":20}"));
    ViewGroup container = app.getActivity().findViewById(13);
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getChildAt(0).getLayoutParams();
    assertEquals(List.of(10, 20), List.of(params.leftMargin, params.topMargin));
    assertTrue(console.run("dump").contains("    com.applovin.mediation.ads.MaxAdView - VISIBLE"));

    // a new load replaces the shown ad, and the next show puts the new one in the container
    assertEquals(List.of("success true", "onMrecAdLoaded"), call("loadMrecAd", "{\"id\":13,\"adUnitId\":\"mrec\"}"));
    assertEquals(List.of("success true", "onMrecAdDisplayed", "onAdImpression"), call("showMrecAd", "{\"id\":13}"));
    container = app.getActivity().findViewById(13);
    params = (FrameLayout.LayoutParams) container.getChildAt(0).getLayoutParams();
    // Reloading the same id and showing it without offsets keeps the margins 10 and 20 and leaves
    // one child in the container, so the old ad view was replaced and not added beside the new
    // one.
    assertEquals(List.of(1, 10, 20), List.of(container.getChildCount(), params.leftMargin, params.topMargin));

    assertEquals(List.of("success true", "onMrecAdHidden"), call("hideMrecAd", "{\"id\":13}"));
    assertTrue(console.run("dump").contains("    com.applovin.mediation.ads.MaxAdView - GONE"));
    assertEquals(List.of("success true"), call("disposeMrecAd", "{\"id\":13}"));
    assertFalse(console.run("dump").contains("  android.widget.FrameLayout #d VISIBLE"));
    // A second dispose of the same id gets ad_not_found.
    assertTrue(call("disposeMrecAd", "{\"id\":13}").get(0).startsWith("error ad_not_found"));
  }

  @Test
  public void everyBannerFollowsTheOrientationAndGoesWithTheActivity() {
    // Two banners, 31 and 32, are loaded and shown with no position given.
    for (int id : new int[] {31, 32}) {
      call("loadBannerAd", "{\"id\":" + id + ",\"adUnitId\":\"banner\"}");
      call("showBannerAd", "{\"id\":" + id + "}");
    }
    // each shown banner is laid out again
    List<String> relaid = List.of("onBannerAdHidden", "onBannerAdDisplayed", "onAdImpression");
    List<String> expected = new ArrayList<>(List.of("success true"));
    expected.addAll(relaid);
    expected.addAll(relaid);
    // Each of the two shown banners prints hidden, displayed and impression, so one success is
    // followed by six callbacks.
    assertEquals(expected, call("updateOrientation", "{\"orientation\":1}"));
    // Detaching the plugins from the activity drops both banner controllers and takes their
    // containers out of the activity's views.
    app.getFlutterEngine().getPlugins().detachFromActivity();
    assertNull(BannerAdController.Companion.findById(31));
    assertNull(BannerAdController.Companion.findById(32));
    assertNull(app.getActivity().findViewById(32));
  }

  @Test
  public void sizeConsentTokenAndDebugCalls() {
    // The size comes back as a JSON object of doubles, -1.0 wide and 50.0 high.
    assertEquals(List.of("success {\"width\":-1.0,\"height\":50.0}"), call("getBannerAdSize", ""));
    assertEquals(List.of("success false"), call("isTablet", ""));
    // Consent starts false, and afterAcceptPrivacy turns it true.
    assertEquals(List.of("success false"), call("hasUserConsent", ""));
    assertEquals(List.of("success true"), call("afterAcceptPrivacy", ""));
    assertEquals(List.of("success true"), call("hasUserConsent", ""));
    assertEquals(List.of("success true"), call("updateUid2Token", "{\"uid2_token\":\"t\"}"));
    call("loadBannerAd", "{\"id\":14,\"adUnitId\":\"banner\"}");
    // A banner loaded after updateUid2Token picks up the token.
    assertEquals("t", BannerAdController.Companion.findById(14).getUid2Token());
    assertEquals(List.of("success true"), call("setDebugMode", "{\"debug_mode\":true}"));
    assertEquals(List.of("success true"), call("openDebugger", ""));
    // An unknown method gets notImplemented in the place of the result.
    assertEquals(List.of("notImplemented"), call("unknownMethod", ""));
  }

  @Test
  public void loadFailureReachesDartAndALoadedBannerIgnoresIt() {
    call("loadInterstitialAd", "{\"id\":16,\"adUnitId\":\"inter\"}");
    // Calls the handler's failure callback directly with error code 204, and the error code must
    // reach Dart in the failure event's payload.
    InterstitialAdHandler.Companion.getById(16).onAdLoadFailed("inter", new MaxError(204, "No fill"));
    assertTrue(last(), last().startsWith("invoke guru_applovin_flutter onInterstitialAdLoadFailed ") && last().contains("\"ad_error_code\":204"));
    assertEquals(List.of("success false"), call("isInterstitialAdLoaded", "{\"id\":16}"));
    // A failed load leaves state 2, and showing that ad replies ad_not_loaded.
    assertEquals(List.of("success 2"), call("getInterstitialAdState", "{\"id\":16}"));
    assertTrue(call("showInterstitialAd", "{\"id\":16}").get(0).startsWith("error ad_not_loaded"));

    call("loadBannerAd", "{\"id\":17,\"adUnitId\":\"banner\"}");
    // A banner that has already loaded ignores a later failure: the last line stays the loaded
    // callback, and showing still succeeds.
    BannerAdController.Companion.findById(17).onAdLoadFailed("banner", new MaxError(204, "No fill"));
    assertTrue(last().contains("onBannerAdLoaded"));
    assertEquals("success true", call("showBannerAd", "{\"id\":17}").get(0));
  }

  @Test
  public void refusals() {
    // A blank SDK key is refused, and a later valid key still initializes.
    assertTrue(call("initialize", "{\"max_sdk_key\":\" \"}").get(0).startsWith("error maxSdkKey invalid"));
    assertEquals(List.of("success true"), call("initialize", "{\"max_sdk_key\":\"k\"}"));
    // Without an id there is no key to register the ad under.
    assertTrue(call("loadBannerAd", "{\"adUnitId\":\"banner\"}").get(0).startsWith("error no_hash_id"));
    // The empty ad unit id is refused, so id 18 never loads and both shows reply ad_not_loaded.
    assertTrue(call("loadInterstitialAd", "{\"id\":18,\"adUnitId\":\"\"}").get(0).startsWith("error no_adunit_id"));
    assertTrue(call("showInterstitialAd", "{\"id\":18}").get(0).startsWith("error ad_not_loaded"));
    assertTrue(call("showMrecAd", "{\"id\":18}").get(0).startsWith("error ad_not_loaded"));
    // After detaching, calls that need the activity reply no_activity.
    app.getFlutterEngine().getPlugins().detachFromActivity();
    assertTrue(call("isTablet", "").get(0).startsWith("error no_activity"));
  }
}
