/*
 * Module subclass whose init step currently performs no work.
 */
package com.cyvofen.client.fight;

import com.cyvofen.client.framework.base.BaseModule;

public class FightBase extends BaseModule {
    @Override
    public void init() {

    }
}
