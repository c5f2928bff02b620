package com.cyvofen.client.framework.base;

/**
 * A feature module of the app, set up once by init().
 */
public abstract class BaseModule {
    public abstract void init();
}
