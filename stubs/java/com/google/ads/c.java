// Stand-in for the outside ad SDK's ad request; b(String) adds a test device.
package com.google.ads;

import java.util.ArrayList;
import java.util.List;

public class c {
	/** The emulator's test device id. */
	public static final String a = "TEST_EMULATOR";

	final List<String> testDevices = new ArrayList<String>();

	public void b(String device) {
		testDevices.add(device);
	}
}
