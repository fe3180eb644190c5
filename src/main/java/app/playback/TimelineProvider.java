/*
 * Supplies a timeline and an identifying uid, the pair ConcatenatedTimeline reads from each child.
 */
package app.playback;

public interface TimelineProvider {
    com.google.android.exoplayer2.d0_2 getTimeline();

    Object getUid();
}
