package com.veldetro.andriod.card;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
