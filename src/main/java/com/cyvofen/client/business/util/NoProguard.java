package com.cyvofen.client.business.util;

/**
 * Marks a class that code shrinking keeps whole, with its names: layouts and reflection reach it
 * by name.
 */
public interface NoProguard {
}
