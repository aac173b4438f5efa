// Stand-in for the game's C++ side: it receives what Java sends through AndroidNDKHelper's native
// method and keeps each JSON string, in order, for tests and the launcher to read. Not reset by
// Robolectric: clear it per test.
package com.wellatro.celebrity.girls.tailor.cloth.expert.game;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidNDKHelper.class)
public class ShadowAndroidNDKHelper {
	public static final List<String> received = new ArrayList<String>();

	@Implementation
	protected static void CPPNativeCallHandler(String json) {
		received.add(json);
	}
}
