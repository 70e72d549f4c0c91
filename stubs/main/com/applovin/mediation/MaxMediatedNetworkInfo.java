// Stand-in for AppLovin MAX's MaxMediatedNetworkInfo (com.applovin.mediation): a mediated network.
package com.applovin.mediation;

public interface MaxMediatedNetworkInfo {}
