package com.cyvofen.online.user_study_api;

/**
 * The user's study settings as the user study service keeps them: fast (smart) mode (1 on),
 * the personal word pack mode, and the other switches as a JSON object (extra_config).
 */
public class UserStudyConfig {
    public int fast_mode;
    public String extra_config;
    public boolean is_pi_mode;
}
