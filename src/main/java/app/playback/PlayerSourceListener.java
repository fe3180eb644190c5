/*
 * Listens for a media source's timeline refresh and forwards each one to the player's internal
 * handler as a bare message code.
 */
package app.playback;

public final class PlayerSourceListener implements m3.o_2.c_2 {
    public final com.google.android.exoplayer2.t_2 player;

    public PlayerSourceListener(com.google.android.exoplayer2.t_2 player) {
        this.player = player;
    }

    @Override
    public final void a(m3.o_2 mediaSource, com.google.android.exoplayer2.d0_2 timeline) {
        // Forward the refresh to the player's handler as message 22.
        ((com.google.android.exoplayer2.m_2) this.player.e).h.e(22);
    }
}
