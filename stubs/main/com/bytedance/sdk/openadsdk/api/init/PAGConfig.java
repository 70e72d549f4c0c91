// Stand-in for Pangle's PAGConfig (com.bytedance.sdk.openadsdk.api.init): the audience flag and debug log
// setting the app gives the Pangle adapter.
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {
  private static int audienceFlag;
  private static boolean debugLog;

  public static void updateAudienceFlag(int flag) {
    audienceFlag = flag;
  }

  public static void debugLog(boolean enabled) {
    debugLog = enabled;
  }
}
