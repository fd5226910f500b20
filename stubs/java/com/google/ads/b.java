// Stand-in for the outside ad SDK's ad listener interface; b() means no ad was received.
package com.google.ads;

public interface b {
	void a();

	void b();

	void c();

	void d();

	void e();
}
