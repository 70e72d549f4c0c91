// Stand-in for Amazon Publisher Services' DTBAdResponse (com.amazon.device.ads): a bid; none comes here.
package com.amazon.device.ads;

public class DTBAdResponse {}
