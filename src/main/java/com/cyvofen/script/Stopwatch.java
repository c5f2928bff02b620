/*
 * Millisecond wall-clock timer: start sets both marks, stop moves the end mark, and getElapsed
 * returns end minus start.
 */
package com.cyvofen.script;

public class Stopwatch {

	private long startTime;
	private long lastTime;

	public void start() {
		startTime = System.currentTimeMillis();
		lastTime = startTime;
	}

	public long stop() {
		lastTime = System.currentTimeMillis();
		return getElapsed();
	}

	// return milli seconds
	public long getElapsed() {
		return lastTime - startTime;
	}
}
