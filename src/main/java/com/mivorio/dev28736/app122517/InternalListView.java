/*
 * ListView subclass that sends setEmptyView calls to its owning PullToRefreshListView. The owner
 * calls setEmptyViewInternal to reach the real ListView behavior.
 */
package com.mivorio.dev28736.app122517;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

final class InternalListView extends ListView implements ViewCallback
{
  final PullToRefreshListView owner;

  public InternalListView(PullToRefreshListView ptrlv, Context context, AttributeSet attrs) {
	super(context, attrs);
	owner = ptrlv;
  }
  
  @Override
  public final void setEmptyView(View v) {
	  owner.setEmptyView(v);
  }
  
  @Override
  public final void setEmptyViewInternal(View v) {
	super.setEmptyView(v);
  }
  
  @Override
  public final ContextMenu.ContextMenuInfo getContextMenuInfo() {
    return super.getContextMenuInfo();
  }
}
