// Stand-in for AppLovin MAX's MaxAdWaterfallInfo (com.applovin.mediation): the waterfall a load went through.
package com.applovin.mediation;

import java.util.List;

public interface MaxAdWaterfallInfo {
  String getName();

  String getTestName();

  long getLatencyMillis();

  List<MaxNetworkResponseInfo> getNetworkResponses();
}
