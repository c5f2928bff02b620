package com.cyvofen.client.business.util;

/**
 * State kept for the running process only: the study reminders' last known switches (system and
 * WeChat), and whether the reminder dialog may still be offered in this run.
 */
public final class TempStatus {
    public static boolean sSysRemindStudyOpened;
    public static boolean sWXRemindStudyOpened;
    public static boolean sRemindStudyDialogEnabled = true;

    private TempStatus() {
    }

    /** Either reminder is on. */
    public static boolean isRemindStudyOpened() {
        return sSysRemindStudyOpened || sWXRemindStudyOpened;
    }
}
