/*
 * Holds parse state: a depth, a position starting at zero and a growing list of segments, each
 * with an offset and flags. It also holds two static splitters built when the class loads, one on
 * ':' and one on '*'.
 */
package app.tree;

import app.common.CharMatch;

import java.util.ArrayList;
import java.util.List;

public final class PathParser {
  public static final class Segment {

    public final long offset;
    public final int flags;

    public Segment(int depth, long offset, int flags) {
      this.offset = offset;
      this.flags = flags;
    }
  }

  public static final com.google.common.base.c_2 colonSplitter;
  public static final com.google.common.base.c_2 starSplitter;

  public int depth;
  public final List<Segment> segments = new ArrayList<>();
  public int position = 0;

  static {
    // Each single-character matcher is wrapped in b_2 and then c_2, and both splitters are built
    // the same way.
    CharMatch.Single colon = new CharMatch.Single(':');
    colonSplitter = new com.google.common.base.c_2(new com.google.common.base.b_2(colon));
    CharMatch.Single star = new CharMatch.Single('*');
    starSplitter = new com.google.common.base.c_2(new com.google.common.base.b_2(star));
  }
}
