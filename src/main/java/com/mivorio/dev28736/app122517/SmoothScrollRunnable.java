/*
 * Animates the pull-to-refresh header scroll from fromValue to toValue by reposting itself on the
 * Handler every 16 ms. The first run only records the start time. Later runs set the scroll to the
 * eased position until it reaches toValue or stop is called.
 */
package com.mivorio.dev28736.app122517;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class SmoothScrollRunnable implements Runnable
{
  final PullToRefreshBase pullToRefresh;
  private final Interpolator interpolator;
  private final int toValue;
  private final Handler handler;
  private boolean running;
  private long startTime;
  private final int fromValue;
  private int currentValue;

  public SmoothScrollRunnable(PullToRefreshBase pullToRefresh, Handler handler, int fromValue, int toValue)
  {
    this.pullToRefresh = pullToRefresh;
    running = true;
    startTime = -1L;
    currentValue = -1;

    this.handler = handler;
    this.fromValue = fromValue;
    this.toValue = toValue;
    interpolator = new AccelerateDecelerateInterpolator();
  }

  @Override
  public final void run()
  {
	 if(startTime==-1L ){
		startTime = System.currentTimeMillis();
	 }else{
            // progress in thousandths over a 190 ms animation
            long elapsed = System.currentTimeMillis() - startTime;
            // For example, 95 ms elapsed gives 1000*95/190 = 500, which is half way; the clamping
            // keeps progress in 0..1000 when the time overruns.
            long progress = Math.max(Math.min(1000L * elapsed / 190L, 1000L), 0L);
            float distance = fromValue - toValue;
            int offset = Math.round(distance * interpolator.getInterpolation((float)progress / 1000.0F));
            currentValue = (fromValue - offset);
	        pullToRefresh.setHeaderScroll(currentValue);
       }

    // At full progress the offset equals the distance, so currentValue equals toValue and the
    // reposting ends.
    if ((running) && (toValue != currentValue))
      handler.postDelayed(this, 16L);
  }

  public final void stop()
  {
    running = false;
    handler.removeCallbacks(this);
  }
}
