package com.google.android.exoplayer2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;

/** Manages a {@link BroadcastReceiver} that notifies a listener when audio is becoming noisy. */
public final class AudioBecomingNoisyManager {

  /** Listener of audio becoming noisy events. */
  public interface Listener {}

  public final Context context;
  public final NoisyReceiver receiver;
  public boolean isRegistered;

  public AudioBecomingNoisyManager(Context context, Handler eventHandler, Listener eventListener) {
    // The application context keeps the registration from holding an activity.
    this.context = context.getApplicationContext();
    this.receiver = new NoisyReceiver(eventHandler, eventListener);
  }

  /**
   * Enables or disables the manager. When enabled, the listener input to {@link
   * #AudioBecomingNoisyManager(Context, Handler, Listener)} will be notified.
   *
   * <p>This method is not thread safe, and is a no-op if called repeatedly with the same value.
   */
  public void setEnabled(boolean enabled) {
    // isRegistered makes repeated calls no-ops and prevents unregistering a receiver that is not
    // registered, which throws.
    if (enabled && !isRegistered) {
      context.registerReceiver(receiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
      isRegistered = true;
    } else if (!enabled && isRegistered) {
      context.unregisterReceiver(receiver);
      isRegistered = false;
    }
  }

  public final class NoisyReceiver extends BroadcastReceiver implements Runnable {

    public final Handler handler;
    public final Listener listener;

    public NoisyReceiver(Handler eventHandler, Listener eventListener) {
      handler = eventHandler;
      listener = eventListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
        // Posts so the listener runs on the event handler's thread, not the broadcast thread.
        handler.post(this);
      }
    }

    @Override
    public void run() {
      // Checked again because the manager may be disabled between post and run; a late event is
      // then dropped.
      if (isRegistered) {
        ((k_2.c_2) listener).outer.K(false, -1, 3);
      }
    }
  }
}
