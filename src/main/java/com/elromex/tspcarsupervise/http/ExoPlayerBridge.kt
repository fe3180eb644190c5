/*
 * Connects a JzvdStd video view to the player held in exoPlayer. The view calls the control
 * overrides, which act directly on the player's k_2 implementation, and each of them does nothing
 * or returns 0 while exoPlayer is null. Errors, playback states, video size, surface availability
 * and O are each wrapped in a Runnable posted to handler, so view code runs on the main thread.
 * The other listener callbacks are empty.
 */
package com.elromex.tspcarsupervise.http

import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.support.v4.media.c_2
import cn.jzvd.JzvdStd
import com.google.android.exoplayer2.IllegalSeekPositionException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.e0_2
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.q_2
import com.google.android.exoplayer2.r_2
import com.google.android.exoplayer2.v_2
import com.google.android.exoplayer2.w_2
import e4.d0_2
import e4.z_2
import java.util.HashSet
import app.listener.w0_2
import app.playback.t_2

class ExoPlayerBridge(jzvd: JzvdStd) : j.b_2(jzvd), w_2.d_2 {
    /**
     * Null until assigned and again after a(). Every cast to k_2 below throws ClassCastException
     * if another j_2 implementation is stored.
     */
    @JvmField
    var exoPlayer: com.google.android.exoplayer2.j_2? = null
    /**
     * Tied to the main looper, so each posted runnable runs on the UI thread even when the player
     * calls back from another thread.
     */
    @JvmField
    val handler: Handler = Handler(Looper.getMainLooper())

    // 播放时长
    override fun L(): Long {
        val player = exoPlayer
        val duration: Long
        if (player != null) {
            val impl = player as com.google.android.exoplayer2.k_2
            impl.N()
            // S logs this a() case as ad playback. Here the entry at periodId.b, periodId.c of
            // impl.n, after i(periodId.a, n), is converted with d0_2.N.
            if (impl.a()) {
                val playbackInfo = impl.Z
                val periodId = playbackInfo.b
                playbackInfo.a.i(periodId.a, impl.n)
                duration = d0_2.N(impl.n.a(periodId.b, periodId.c))
            } else {
                val timeline = impl.q()
                // When r() is true, the result is -9223372036854775807 (Long.MIN_VALUE + 1) rather
                // than a length, so callers comparing durations must allow for it.
                duration = if (timeline.r()) -9223372036854775807L else d0_2.N(timeline.o(impl.n(), impl.a).n)
            }
        } else {
            duration = 0L
        }
        return duration
    }

    // 跳转到指定位置
    override fun S(milliseconds: Long) {
        val player = exoPlayer
        if (player != null) {
            val impl = player as com.google.android.exoplayer2.k_2
            val windowIndex = impl.n()
            impl.N()
            impl.r.P()
            val timeline = impl.Z.a
            // A negative index always throws. An index at or past q() throws only when r() is
            // false; for example, index 3 throws with q() of 3. Both checks happen before D is
            // incremented.
            if (windowIndex < 0 || !timeline.r() && windowIndex >= timeline.q()) {
                throw IllegalSeekPositionException(timeline, windowIndex, milliseconds)
            }
            // D grows by one on every seek that passes the index check, in both branches.
            impl.D = impl.D + 1
            // The position is not moved here. An a(1) update of Z is posted to target's handler i
            // as an f_2 runnable of kind 2.
            if (impl.a()) {
                e4.o_2.f("ExoPlayerImpl", "seekTo ignored because an ad is playing")
                val update = com.google.android.exoplayer2.m_2.d_2(impl.Z)
                update.a(1)
                val target = (impl.j as w0_2).b as com.google.android.exoplayer2.k_2
                target.i.post(j.f_2(target, update, 2))
            } else {
                // State 1 is kept when j() is already 1; any other state becomes 2.
                val newPlaybackState = if (impl.j() != 1) 2 else 1
                val oldWindowIndex = impl.n()
                val newPlaybackInfo = impl.A(impl.Z.e(newPlaybackState), timeline, impl.B(timeline, windowIndex, milliseconds))
                val internalPlayer = impl.k
                // The position is converted by d0_2.C and sent to the internal player's handler as
                // message 3. L then applies newPlaybackInfo on this side with the window index
                // read before the seek.
                val positionUs = d0_2.C(milliseconds)
                (internalPlayer.h.h(3, com.google.android.exoplayer2.m_2.g_2(timeline, windowIndex, positionUs)) as z_2.b_2).b()
                impl.L(newPlaybackInfo, 0, 1, true, true, 1, impl.v(newPlaybackInfo), oldWindowIndex)
            }
        }
    }

    // 释放播放器
    override fun a() {
        val player = exoPlayer
        if (player != null) {
            val impl = player as com.google.android.exoplayer2.k_2
            val listeners = impl.l
            // Only holders whose a is this bridge are marked d and removed. If c is set, the
            // iteration-finished event is first sent with b.b().
            val iterator = listeners.d.iterator()
            while (iterator.hasNext()) {
                val holder = iterator.next() as e4.n_2.c_2
                if (holder.a == this) {
                    val iterationFinishedEvent = listeners.c
                    holder.d = true
                    if (holder.c) {
                        iterationFinishedEvent.a(holder.a, holder.b.b())
                    }
                    listeners.d.remove(holder)
                }
            }
            // The log line records the player's identity hash in hex, a library tag, d0_2.e and
            // the t_2.b set read under the t_2 class lock.
            val builder = c_2.g("Release ").append(Integer.toHexString(System.identityHashCode(impl)))
                    .append(" [").append("ExoPlayerLib/2.18.1").append("] [").append(d0_2.e).append("] [")
            val registeredModules: HashSet<String> = t_2.a
            val moduleNames = synchronized(t_2::class.java) {
                t_2.b
            }
            e4.o_2.e("ExoPlayerImpl", builder.append(moduleNames).append("]").toString())
            impl.N()
            // When d0_2.a is below 21, the track in L is released and cleared here.
            if (d0_2.a < 21) {
                val track = impl.L
                if (track != null) {
                    track.release()
                    impl.L = null
                }
            }
            impl.x.a(false)
            val streamVolumeManager = impl.z
            val receiver = streamVolumeManager.e
            if (receiver != null) {
                // A failed unregister is logged and e is still cleared, so release continues.
                try {
                    streamVolumeManager.a.unregisterReceiver(receiver)
                } catch (e: RuntimeException) {
                    e4.o_2.g("StreamVolumeManager", "Error unregistering stream volume receiver", e)
                }
                streamVolumeManager.e = null
            }
            val wakeLockManager = impl.A
            wakeLockManager.d = false
            wakeLockManager.a()
            val wifiLockManager = impl.B
            wifiLockManager.d = false
            wifiLockManager.a()
            val audioFocusManager = impl.y
            audioFocusManager.c = null
            audioFocusManager.a()
            val internalPlayer = impl.k
            // released is true when z is already set or thread i is not alive. Otherwise message 7
            // is sent, o0 is called with v, and the resulting z is returned.
            val released = synchronized(internalPlayer) {
                if (!internalPlayer.z && internalPlayer.i.isAlive) {
                    internalPlayer.h.e(7)
                    internalPlayer.o0(m2.g_2(internalPlayer, 1), internalPlayer.v)
                    internalPlayer.z
                } else {
                    true
                }
            }
            // When z is still false, listenerSet.b gets event 10 with m2.e_2.b, and a() is then
            // called.
            if (!released) {
                val listenerSet = impl.l
                listenerSet.b(10, m2.e_2.b)
                listenerSet.a()
            }
            impl.l.c()
            impl.i.i(null)
            impl.t.d(impl.r)
            // Z is replaced twice, first by e(1) and then by a(b) of that result. After that, p is
            // copied from r and q is reset to 0.
            val idleInfo = impl.Z.e(1)
            impl.Z = idleInfo
            val resetInfo = idleInfo.a(idleInfo.b)
            impl.Z = resetInfo
            resetInfo.p = resetInfo.r
            impl.Z.q = 0L
            impl.r.a()
            impl.h.b()
            impl.F()
            val surface = impl.N
            if (surface != null) {
                surface.release()
                impl.N = null
            }
            val emptyGroup = r3.c_2.a
            // Cleared last, so any later call on this bridge, a second a() included, has no
            // effect.
            exoPlayer = null
        }
    }

    /**
     * This and the other empty overrides ignore their events.
     */
    override fun A(isLoading: Boolean) {}

    override fun B(repeatMode: Int) {}

    override fun C(playbackParameters: e0_2) {}

    override fun D(isPlaying: Boolean) {}

    override fun E() {}

    override fun F(error: PlaybackException) {
        // Kind 0 makes DispatchRunnable pass the error code to d.onError on the main thread.
        handler.post(DispatchRunnable(this, error, 0))
    }

    override fun G(events: w_2.b_2) {}

    override fun I(timeline: com.google.android.exoplayer2.d0_2, reason: Int) {}

    // 当前播放位置
    override fun J(): Long {
        val player = exoPlayer
        return if (player != null) (player as com.google.android.exoplayer2.k_2).currentPosition else 0L
    }

    override fun K(playbackState: Int) {
        // PlaybackStateRunnable acts only on states 2, 3 and 4; other states are dropped.
        handler.post(PlaybackStateRunnable(playbackState, this))
    }

    // 暂停
    override fun M() {
        val player = exoPlayer
        if (player != null) {
            (player as com.google.android.exoplayer2.k_2).I(false)
        }
    }

    override fun N(info: com.google.android.exoplayer2.i) {}

    override fun O() {
        handler.post(androidx.core.widget.c_2(this, 1))
    }

    override fun Q(reason: r_2) {}

    override fun R(player: w_2, events: w_2.c_2) {}

    // 开始播放
    override fun T() {
        val player = exoPlayer
        if (player != null) {
            (player as com.google.android.exoplayer2.k_2).I(true)
        }
    }

    override fun V(state: Int, playWhenReady: Boolean) {}

    override fun W(playWhenReady: Boolean, reason: Int) {}

    override fun a0() {}

    override fun b(group: r3.c_2) {}

    override fun b0(mediaItem: q_2, reason: Int) {}

    override fun d0(playWhenReady: Boolean, reason: Int) {}

    override fun f0(width: Int, height: Int) {}

    override fun g0(parameters: v_2) {}

    override fun i(metadata: Metadata) {}

    override fun i0(error: PlaybackException) {}

    override fun k0(enabled: Boolean) {}

    override fun n(isLoading: Boolean) {}

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        handler.post(androidx.core.location.b_2(surface, this, 1))
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Returning true lets the TextureView release the SurfaceTexture itself after this call.
        return true
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    override fun q(cues: List<*>) {}

    override fun v(videoSize: f4.n_2) {
        handler.post(j.f_2(this, videoSize, 1))
    }

    override fun y(oldPosition: w_2.e_2, newPosition: w_2.e_2, reason: Int) {}

    override fun z(state: Int) {}
}
