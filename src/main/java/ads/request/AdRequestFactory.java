/*
 * Builds AdMob ad requests from one AdConfig: every request carries the config's request agent and
 * its network extras registered for AdMobAdapter, and createRequestWithAdString also sets an ad
 * string before building.
 */
package ads.request;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import config.AdConfig;

public class AdRequestFactory {

    public AdConfig config;

    public AdRequestFactory(AdConfig config) {
        this.config = config;
    }

    public AdRequest createRequest() {
        return createBuilder()
                .build();
    }

    public AdRequest createRequestWithAdString(String adString) {
        return createBuilder()
                .setAdString(adString)
                .build();
    }

    /**
     * Returns the builder unbuilt so callers can add settings; config is read on each call, so
     * changes to the public field apply to later requests.
     */
    public AdRequest.Builder createBuilder() {
        return new AdRequest.Builder()
                .setRequestAgent(config.getRequestAgent())
                .addNetworkExtrasBundle(AdMobAdapter.class, config.getNetworkExtras());
    }

}
