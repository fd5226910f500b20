/*
 * Supplies the ListView and the rule for when a pull may start; PullToRefreshBase handles the
 * touch and scrolling.
 */
package com.mivorio.dev28736.app122517;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A pull-to-refresh ListView; the list itself is an InternalListView.
 */
public final class PullToRefreshListView extends PullToRefreshBase<ListView>
{
  public PullToRefreshListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  @Override
  protected final ListView createRefreshableView(Context context, AttributeSet attrs)
  {
    // This runs inside the base constructor, before this class's own constructor body, so it may
    // use only its arguments. The attrs are not passed on to the list.
    ListView list = new InternalListView(this, context, null);
    return list;
  }

  @Override
  protected final boolean isReadyForPull()
  {
    ListView list = refreshableView;
    View first = list.getChildAt(0);
    // Ready only at the very top: the first visible position is 0 and its top is at or below the
    // top padding. An empty list with no child counts as ready.
    return (list.getFirstVisiblePosition() == 0) && ((first == null) || (first.getTop() >= list.getPaddingTop()));
  }

  /** Shown by the list while it has no rows. */
  public final void setEmptyView(View view)
  {
    ((ViewCallback) refreshableView).setEmptyViewInternal(view);
  }
}
