package com.cyvofen.main.offline;

import com.cyvofen.client.business.AppContextHolder;

import java.io.File;

/**
 * The folders the study resources (offline packages) are kept in on the device.
 */
public final class ResourceManager {
    private static final ResourceManager INSTANCE = new ResourceManager();

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    /** Makes sure the offline folder is there. */
    public void checkResources() {
        new File(AppContextHolder.getApplication().getFilesDir(), "offline").mkdirs();
    }
}
