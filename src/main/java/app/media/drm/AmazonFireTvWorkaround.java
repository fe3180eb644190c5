/*
 * Holds a UUID, a byte array and a reprovision flag, and computes once, when the class loads,
 * whether the device matches two specific model codes.
 */
package app.media.drm;

import e4.d0_2;

import java.util.UUID;

public final class AmazonFireTvWorkaround implements p2.b_2 {

  /**
   * True only when d0_2.c is "Amazon" and d0_2.d is "AFTM" or "AFTB".
   */
  public static final boolean IS_AMAZON_FIRE_TV = "Amazon".equals(d0_2.c) && ("AFTM".equals(d0_2.d) || "AFTB".equals(d0_2.d));

  public final UUID uuid;

  public final byte[] data;

  public final boolean forceReprovision;

  public AmazonFireTvWorkaround(UUID uuid, byte[] data, boolean forceReprovision) {
    this.uuid = uuid;
    this.data = data;
    this.forceReprovision = forceReprovision;
  }

}
