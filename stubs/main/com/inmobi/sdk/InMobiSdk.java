// Stand-in for InMobi's InMobiSdk (com.inmobi.sdk): holds the publisher-provided unified ids.
package com.inmobi.sdk;

import org.json.JSONObject;

public class InMobiSdk {
  private static JSONObject unifiedIds;

  public static void setPublisherProvidedUnifiedId(JSONObject ids) {
    unifiedIds = ids;
  }
}
