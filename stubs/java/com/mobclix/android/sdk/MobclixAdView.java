// Stand-in for the outside Mobclix SDK's banner view; it only keeps its listener.
package com.mobclix.android.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MobclixAdView extends View {
	MobclixAdViewListener listener;

	public MobclixAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Sets the ad listener. */
	public void a(MobclixAdViewListener listener) {
		this.listener = listener;
	}
}
