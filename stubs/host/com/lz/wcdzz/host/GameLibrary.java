package com.lz.wcdzz.host;

import com.lz.wcdzz.QuickSDKH;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native library (not here): takes QuickSDKH's native calls and keeps
 * what the game is told, in order, for the start and the tests.
 */
@Implements(QuickSDKH.class)
public class GameLibrary {
	public static final ConcurrentLinkedQueue<String> told = new ConcurrentLinkedQueue<String>();

	@Implementation
	protected static void QuickUserSucess(String info) {
		told.add("QuickUserSucess " + info);
	}

	@Implementation
	protected static void AdStatusInfo(String info) {
		told.add("AdStatusInfo " + info);
	}
}
