// Stand-in for the outside Mobclix SDK's ad listener interface.
package com.mobclix.android.sdk;

public interface MobclixAdViewListener {
	void a();

	void b();

	boolean c();

	void d();

	void e();

	String f();

	String g();
}
