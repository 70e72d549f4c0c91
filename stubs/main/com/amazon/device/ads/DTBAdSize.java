// Stand-in for Amazon Publisher Services' DTBAdSize (com.amazon.device.ads): a slot and its size; DTBVideo for
// a video slot.
package com.amazon.device.ads;

public class DTBAdSize {
  private final int width;
  private final int height;
  private final String slotUuid;

  public DTBAdSize(int width, int height, String slotUuid) {
    this.width = width;
    this.height = height;
    this.slotUuid = slotUuid;
  }

  public static class DTBVideo extends DTBAdSize {
    public DTBVideo(int width, int height, String slotUuid) {
      super(width, height, slotUuid);
    }
  }
}
