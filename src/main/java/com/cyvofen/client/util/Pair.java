/*
 * Holds two values of any types, fixed in the constructor; either may be null.
 */
package com.cyvofen.client.util;

/**
 * Two values held together.
 */
public class Pair<F, S> {
	private final F first;
	private final S second;

	public Pair(F first, S second) {
		this.first = first;
		this.second = second;
	}

	public F getFirst() {
		return first;
	}

	public S getSecond() {
		return second;
	}
}
