// Stand-in for Pubmatic's OpenWrapSDK (com.pubmatic.sdk.common): holds the external user ids and the
// application info.
package com.pubmatic.sdk.common;

import com.pubmatic.sdk.common.models.POBApplicationInfo;
import com.pubmatic.sdk.common.models.POBExternalUserId;
import java.util.ArrayList;
import java.util.List;

public class OpenWrapSDK {
  private static final List<POBExternalUserId> externalUserIds = new ArrayList<>();
  private static POBApplicationInfo applicationInfo;

  public static void addExternalUserId(POBExternalUserId id) {
    externalUserIds.add(id);
  }

  public static void setApplicationInfo(POBApplicationInfo info) {
    applicationInfo = info;
  }
}
