/*
 * Keeps a small state machine over touch events. While refreshing is set, the view takes every
 * event. onInterceptTouchEvent sets beingDragged once a downward move passes the touch slop while
 * isReadyForPull holds; onTouchEvent then owns the gesture and scrolls the layout to half the
 * pull. On release the view either starts a refresh and holds the header in view, or scrolls back.
 * SmoothScrollRunnable, posted on this view's handler, animates those scrolls, and at most one
 * runs at a time.
 */
package com.mivorio.dev28736.app122517;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A refreshable view under a header that is hidden above it. Pulling the view down while it shows
 * its start scrolls the header in; releasing it past the header's height calls the
 * RefreshCallback, and onRefreshComplete scrolls the header away again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout
{
  final T refreshableView;
  private final TextView headerText;
  private final int headerHeight;
  private final int touchSlop;
  private final Handler handler = new Handler();
  private SmoothScrollRunnable smoothScroll;
  private RefreshCallback refreshCallback;
  private boolean refreshing;
  private boolean beingDragged;
  private float initialY;

  public PullToRefreshBase(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setOrientation(VERTICAL);
    View header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
    headerText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
    // The header layout must give a fixed height in pixels, because this value is used both as a
    // distance and as the refresh threshold.
    headerHeight = header.getLayoutParams().height;
    addView(header);
    refreshableView = createRefreshableView(context, attrs);
    // Height 0 with weight 1 makes the refreshable view fill whatever space the header leaves.
    addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
    // Negative top padding pushes the header above the visible area; scrolling to -headerHeight
    // brings it fully into view.
    setPadding(0, -headerHeight, 0, 0);
    // The pull counts only after this many scaled pixels downward, so taps and small moves still
    // reach the child view.
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  protected abstract T createRefreshableView(Context context, AttributeSet attrs);

  /** True while the refreshable view shows its start, so a pull reveals the header. */
  protected abstract boolean isReadyForPull();

  public final T getRefreshableView()
  {
    return refreshableView;
  }

  public final void setRefreshCallback(RefreshCallback callback)
  {
    refreshCallback = callback;
  }

  public final boolean isRefreshing()
  {
    return refreshing;
  }

  final void setHeaderScroll(int y)
  {
    scrollTo(0, y);
  }

  /** Scrolls the header away once the refresh has ended. */
  public final void onRefreshComplete()
  {
    refreshing = false;
    headerText.setText(R.string.pull_to_refresh);
    smoothScrollTo(0);
  }

  private void smoothScrollTo(int y)
  {
    // Stops any running scroll so two runnables never fight over the scroll position.
    if (smoothScroll != null) smoothScroll.stop();
    // When already at the target, no runnable is posted.
    if (getScrollY() != y) {
      smoothScroll = new SmoothScrollRunnable(this, handler, getScrollY(), y);
      handler.post(smoothScroll);
    }
  }

  @Override
  public final boolean onInterceptTouchEvent(MotionEvent event)
  {
    // While refreshing, every event is taken from the child, so it cannot scroll under the header.
    if (refreshing) return true;
    int action = event.getAction();
    if (action == MotionEvent.ACTION_DOWN) {
      initialY = event.getY();
      beingDragged = false;
    } else if ((action == MotionEvent.ACTION_MOVE) && isReadyForPull() && (event.getY() - initialY > touchSlop)) {
      beingDragged = true;
    }
    return beingDragged;
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event)
  {
    if (refreshing) return true;
    if (!beingDragged) return false;
    int action = event.getAction();
    if (action == MotionEvent.ACTION_MOVE) {
      // The scroll is half the pull and never positive. A 120 px pull down gives initialY - y =
      // -120, so the view scrolls to -60; any upward move gives 0.
      setHeaderScroll(Math.round(Math.min(initialY - event.getY(), 0) / 2));
      // Shows the release text once the header is fully in view, that is, once -scrollY reaches
      // headerHeight.
      headerText.setText(-getScrollY() >= headerHeight ? R.string.release_to_refresh : R.string.pull_to_refresh);
    } else if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_CANCEL)) {
      beingDragged = false;
      // A refresh starts only when pulled past the header and a callback is set; otherwise the
      // header scrolls back and no callback runs.
      if ((-getScrollY() >= headerHeight) && (refreshCallback != null)) {
        refreshing = true;
        headerText.setText(R.string.refreshing);
        // Holds the header fully visible at -headerHeight until onRefreshComplete scrolls it away.
        smoothScrollTo(-headerHeight);
        refreshCallback.refresh();
      } else {
        smoothScrollTo(0);
      }
    }
    // Consumes every event of a drag so the gesture stays with this view.
    return true;
  }
}
