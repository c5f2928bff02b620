package com.cyvofen.client.wordlock.activity;

/**
 * The lock screen as the word lock's parts see it: the screen that implements it registers with
 * WordLockApp.setClient.
 */
public interface WordLockClient {
}
