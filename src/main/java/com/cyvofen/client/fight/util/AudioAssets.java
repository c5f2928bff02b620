/*
 * Constant asset paths of two Ogg audio files under the audio folder.
 */
package com.cyvofen.client.fight.util;

public class AudioAssets {
    /**
     * VS相关音频文件AssetsPath
     */
    public static final String VS_BG_AUDIO = "audio/vs_bg.ogg";
    public static final String RESULT_AUDIO = "audio/result.ogg";
}
