/*
 * Joins an ordered collection of child timelines into one, keeping for each child the index at
 * which its windows and periods begin in the combined numbering. The constructor walks the
 * providers in iteration order and stores each child's timeline and uid alongside its starting
 * offsets. It adds up the window and period counts as it goes, and j and q return those totals.
 * uidToIndex maps each uid back to its child's position.
 */
package app.playback;

import java.util.Collection;
import java.util.HashMap;

public final class ConcatenatedTimeline extends com.google.android.exoplayer2.a_2 {
    public final int[] firstPeriodIndices;
    public final int[] firstWindowIndices;
    public final int periodCount2;
    public final com.google.android.exoplayer2.d0_2[] timelines;
    public final Object[] uids;
    public final HashMap<Object, Integer> uidToIndex;
    public final int windowCount;

    /**
     * Example: children with 2 and 3 periods give firstPeriodIndices {0, 2} and a total period
     * count of 5; an empty collection leaves every array empty and both totals 0.
     */
    public ConcatenatedTimeline(Collection<? extends TimelineProvider> timelineProviders, m3.c0_2 shuffleOrder) {
        super(false, shuffleOrder);
        int periodCount = 0;
        int windowCount = 0;
        int index2 = 0;
        int index3 = timelineProviders.size();
        this.firstWindowIndices = new int[index3];
        this.firstPeriodIndices = new int[index3];
        this.timelines = new com.google.android.exoplayer2.d0_2[index3];
        this.uids = new Object[index3];
        this.uidToIndex = new HashMap<>();
        for (TimelineProvider timelineProvider : timelineProviders) {
            this.timelines[index2] = timelineProvider.getTimeline();
            // The offsets are stored before this child's counts are added, so each entry equals
            // the sum over all earlier children.
            this.firstPeriodIndices[index2] = periodCount;
            this.firstWindowIndices[index2] = windowCount;
            periodCount += this.timelines[index2].q();
            windowCount += this.timelines[index2].j();
            this.uids[index2] = timelineProvider.getUid();
            // A repeated uid overwrites its earlier entry, so the map then points at the later
            // child.
            this.uidToIndex.put(this.uids[index2], Integer.valueOf(index2));
            index2++;
        }
        this.periodCount2 = periodCount;
        this.windowCount = windowCount;
    }

    @Override
    public int j() {
        return this.windowCount;
    }

    @Override
    public int q() {
        return this.periodCount2;
    }
}
