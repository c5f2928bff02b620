package com.cyvofen.client.fm.core.event;

/**
 * Posted on the event bus when the user asks to load an FM word again.
 */
public class FmRetryEvent {
}
