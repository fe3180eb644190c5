/*
 * Runs one of four deferred callbacks chosen by kind, casting target and argument to the types
 * that callback needs. ExoPlayerBridge.F posts kind 0 to its main-thread handler with a
 * PlaybackException.
 */
package com.elromex.tspcarsupervise.http

import com.google.android.exoplayer2.PlaybackException
import e4.d0_2
import p2.e_2

/**
 * 按 kind 执行对应的回调
 */
class DispatchRunnable(@JvmField val target: Any?, @JvmField val argument: Any?,
                       @JvmField val kind: Int) : Runnable {

    override fun run() {
        // 0, 1 and 2 are matched exactly. Any other kind, negative ones included, takes the else
        // branch and its casts.
        when (kind) {
            0 -> {
                val bridge: j.b_2 = target as ExoPlayerBridge
                val error = argument as PlaybackException
                // The same error code fills both onError arguments.
                bridge.d.onError(error.errorCode, error.errorCode)
                return
            }
            1 -> {
                val dispatcher = target as com.google.android.exoplayer2.audio.b_2.a_2
                val counters = argument as e_2
                // The empty block only takes and releases the counters' monitor, so writes made
                // under that lock are visible before b.f reads them.
                synchronized(counters) {}
                val sdkInt = d0_2.a
                dispatcher.b.f(counters)
                return
            }
            2 -> {
                val request = target as com.google.android.exoplayer2.drm.b_2.a_2
                (argument as com.google.android.exoplayer2.drm.b_2).O(request.a, request.b)
                return
            }
            else -> {
                val dispatcher = target as f4.m_2.a_2
                val counters = argument as e_2
                synchronized(counters) {}
                val sdkInt = d0_2.a
                dispatcher.b.u(counters)
                return
            }
        }
    }
}
