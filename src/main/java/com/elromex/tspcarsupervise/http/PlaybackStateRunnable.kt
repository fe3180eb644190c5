/*
 * Runs on the main thread after ExoPlayerBridge.K posts it, and maps a player state code to a call
 * on the bridge's d view.
 */
package com.elromex.tspcarsupervise.http

import android.view.View
import cn.jzvd.JzvdStd

class PlaybackStateRunnable(@JvmField val playbackState: Int, @JvmField val player: ExoPlayerBridge) : Runnable {
    override fun run() {
        // Any other state, such as 1, does nothing.
        when (playbackState) {
            2 -> player.d.onStatePreparing() //准备中
            // Only a JzvdStd view has its poster and loading bar hidden before onPrepared.
            3 -> {
                //准备完毕
                if (player.d is JzvdStd) {
                    (player.d as JzvdStd).posterImageView.visibility = View.GONE
                    (player.d as JzvdStd).loadingProgressBar.visibility = View.GONE
                }
                player.d.onPrepared()
            }
            4 -> player.d.onCompletion() //播放结束
        }
    }
}
