package com.unity3d.player;

/**
 * Stands in for the Unity engine's player callbacks (the engine is not rebuilt here): what the
 * player tells its host when it quits or unloads.
 */
public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
