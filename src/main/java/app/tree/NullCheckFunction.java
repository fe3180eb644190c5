package app.tree;

import app.common.Transform;

import java.util.Objects;

public final class NullCheckFunction
    implements Transform {

  public final Source delegate;

  public NullCheckFunction(Source delegate) {
    this.delegate = delegate;
  }

  /**
   * Returns the input unchanged after checking that the source is set.
   */
  @Override
  public final Object apply(Object input) {
    // The cast runs before the null check, so non-Entry input throws ClassCastException even when
    // delegate is set. Null input passes the cast.
    Source delegate = this.delegate;
    Entry entry = (Entry) input;
    Objects.requireNonNull(delegate);
    return entry;
  }
}
