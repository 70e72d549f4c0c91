// Stand-in for MobileFuse's MobileFuseTargetingData (com.mobilefuse.sdk): holds the extended user ids by source.
package com.mobilefuse.sdk;

import java.util.HashMap;
import java.util.Map;

public class MobileFuseTargetingData {
  private static final Map<String, String> extendedUserIds = new HashMap<>();

  public static void setExtendedUserId(String source, String id) {
    extendedUserIds.put(source, id);
  }
}
