package com.alletix.deliciousbusan;

import com.alletix.deliciousbusan.common.Constant;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.function.BooleanSupplier;

import datahost.DataServer;

/**
 * Starts the replacement data server (stubs/server) once, on a free loopback port, and points the
 * app's hosts at it; the app's own host names are never called.
 */
public final class TestServer {
	private static DataServer server;

	public static synchronized DataServer pointAppAtIt() throws Exception {
		if (server == null) {
			server = new DataServer(new File("stubs/server/datahost/seed.json"));
		}
		Constant.DELICIOUS_DATA_HOST = server.host();
		Constant.ROOM_IMAGE_HOST = server.host();
		return server;
	}

	/** Runs the main looper until the condition holds (the app's threads post their results to it). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	/** Lets the app's background work of the moment finish and deliver its results. */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
	}
}
