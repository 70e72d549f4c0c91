package guru.ads.fusion;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import guru.ads.fusion.core.AdsProfile;
import guru.ads.fusion.core.SegmentWrapper;
import guru.ads.fusion.engine.AdPlatform;
import guru.ads.fusion.utils.AdPlatformSetDeserializer;
import java.util.List;
import java.util.Set;
import org.junit.Test;

public class AdsProfileTest {
  @Test
  public void profileFromJsonKeepsKnownPlatformsAndSegments() {
    Gson gson = new GsonBuilder()
        .registerTypeAdapter(TypeToken.getParameterized(Set.class, AdPlatform.class).getType(), new AdPlatformSetDeserializer())
        .create();
    AdsProfile profile = gson.fromJson("{\"ad_platforms\":[\"max\",\"Amz\",\"nowhere\",\"MAX\"],\"max_sdk_key\":\"k\","
        + "\"segments\":{\"segments\":[{\"k\":1,\"v\":[2,3]}]}}", AdsProfile.class);

    assertEquals(Set.of(AdPlatform.getMAX(), AdPlatform.getAmazon()), profile.getAdPlatforms());
    assertEquals("k", profile.getMaxSdkKey());
    assertEquals(List.of(new SegmentWrapper(1, List.of(2, 3))), profile.getSegments().getSegments());
  }
}
