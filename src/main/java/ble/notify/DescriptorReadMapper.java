package ble.notify;

import app.device.DescriptorCallable;
import app.device.DeviceResponse;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.UUID;

/**
 * Maps each {@link DeviceResponse} to a {@link Single} built from a {@link DescriptorCallable} for the given UUID.
 */
public class DescriptorReadMapper implements Function {

  public final UUID uuid;

  public DescriptorReadMapper(NotificationComponents components, UUID uuid) {
    this.uuid = uuid;
  }

  /**
   * fromCallable defers the DescriptorCallable until the Single is subscribed, and its exceptions
   * become error signals.
   */
  @Override
  public Object apply(Object o) {
    DeviceResponse target = (DeviceResponse) o;
    return Single.fromCallable(new DescriptorCallable(target, uuid));
  }
}
