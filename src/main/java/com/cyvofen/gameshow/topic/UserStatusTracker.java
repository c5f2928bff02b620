/*
 * Keeps, as a process-wide singleton, the two most recent user statuses reported with questions,
 * so callers can detect a change such as ongoing to failed. Both failure checks also require that
 * the user did not join late, according to GameShowDataMgr.
 */
package com.cyvofen.gameshow.topic;

import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.gameshow.data.GameShowDataMgr;
import com.cyvofen.online.hero_api.UserStatus;

import java.util.Locale;

public final class UserStatusTracker {

    private UserStatus lastStatus;

    private UserStatus currentStatus;

    private UserStatusTracker() {
    }

    private static UserStatusTracker INSTANCE = new UserStatusTracker();

    public static UserStatusTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Shifts the previous current status into lastStatus, e.g. ONGOING then FAIL leaves last
     * ONGOING and current FAIL; a null status is stored like any other.
     */
    public void updateStatus(UserStatus currentStatus) {
        lastStatus = this.currentStatus;
        this.currentStatus = currentStatus;
    }

    public void logStatus(String TAG) {
        Logger2.info(TAG, String.format(Locale.CHINA,
                "user status check, last status {%s}, cur status: {%s}, is late? {%s}",
                lastStatus, currentStatus, GameShowDataMgr.getInstance().isLate()));
    }

    public UserStatus getLastStatus() {
        return lastStatus;
    }

    public UserStatus getCurrentStatus() {
        return currentStatus;
    }

    // Was still in the game before, has failed now, and did not join late.
    public boolean isFailedOnTime() {
        return lastStatus != null && lastStatus == UserStatus.ONGOING
                && currentStatus != null && currentStatus == UserStatus.FAIL
                && !GameShowDataMgr.getInstance().isLate();
    }

    /**
     * Unlike isFailedOnTime, the last status is not checked, so a user whose first reported status
     * is FAIL already counts.
     */
    public boolean isCurrentlyFailed() {
        return currentStatus != null && currentStatus == UserStatus.FAIL
                && !GameShowDataMgr.getInstance().isLate();
    }

}
