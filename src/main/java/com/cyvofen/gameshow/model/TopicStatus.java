/*
 * Bit-flag status of the current question for the player, exposed to the UI through data binding.
 * fromEchoInfo requires user_info, topic_info and sys_info, then picks the flags. A late joiner
 * gets REVIVABLE once an answer exists and TIMEOUT|PENDING before that. Otherwise the result
 * follows the user's server status and whether the answer has been revealed. setStatus notifies
 * the BR.status binding, while fromEchoInfo sets the field of a fresh object directly. The query
 * methods test single bits, except isPending, which requires PENDING alone.
 */
package com.cyvofen.gameshow.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.gameshow.BR;
import com.cyvofen.gameshow.data.GameShowDataMgr;
import com.cyvofen.gameshow.topic.UserStatusTracker;
import com.cyvofen.online.hero_api.EchoInfo;
import com.cyvofen.online.hero_api.TopicInfo;

import java.util.Locale;

public final class TopicStatus extends BaseObservable implements Parcelable {
    /**
     * Each flag is one bit (1, 2, 4, 8, 16, 32), so flags combine with | and are tested with &.
     * fromEchoInfo never sets FLAG_SELECTED.
     */
    public static final int FLAG_PENDING = 0b00000001;
    public static final int FLAG_SELECTED = 0b00000010;
    public static final int FLAG_CORRECT = 0b00000100;
    public static final int FLAG_WRONG = 0b00001000;
    public static final int FLAG_TIMEOUT = 0b00010000;
    public static final int FLAG_REVIVABLE = 0b00100000;


    private int status;

    public TopicStatus() {
        status = FLAG_PENDING;
    }

    protected TopicStatus(Parcel in) {
        status = in.readInt();
    }

    public static TopicStatus fromEchoInfo(@NonNull EchoInfo echoInfo) {
        final com.cyvofen.online.hero_api.UserInfo userInfo = echoInfo.user_info;
        if (userInfo == null) {
            throw new IllegalArgumentException("null user info must not be accepted.");
        }

        final TopicInfo topicInfo = echoInfo.topic_info;
        if (topicInfo == null) {
            throw new IllegalArgumentException("null topic info must not be accepted.");
        }

        if (echoInfo.sys_info == null) {
            throw new IllegalArgumentException("null system info must not be accepted.");
        }

        TopicStatus topicStatus = new TopicStatus();

        // Lateness is checked before user status, so a late user never reaches the switch below.
        if (GameShowDataMgr.getInstance().isLate()) {
            if (topicInfo.answer != null) {
                topicStatus.status = FLAG_REVIVABLE;
            } else {
                topicStatus.status = FLAG_TIMEOUT | FLAG_PENDING;
            }

            Logger2.debug("tag", "topic status: "  +  topicStatus.status + "; topic: " + echoInfo);
            return topicStatus;
        }

        switch (userInfo.status) {
            case ONGOING: {
                if (topicInfo.answer != null) {
                    // CORRECT only when the chosen index equals the revealed correct index,
                    // otherwise WRONG.
                    if (echoInfo.topic_info.answer.user_opt_index
                            == echoInfo.topic_info.answer.correct_opt_index) {
                        topicStatus.status = FLAG_CORRECT;
                    } else {
                        topicStatus.status = FLAG_WRONG;
                    }
                } else {
                    topicStatus.status = FLAG_PENDING;
                }
                break;
            }
            case FAIL: {
                if (topicInfo.answer != null) {
                    // 用户未选中答案，则是超时。两种结果：1.超时不给复活结束比赛；2.选中复活卡，继续游戏
                    if (echoInfo.topic_info.answer.user_opt_index == 0) {
                        // When the user chose nothing, REVIVABLE is offered unless
                        // UserStatusTracker reports the failure as on time, in which case the
                        // status is WRONG.
                        boolean needRevive = !UserStatusTracker.getInstance().isFailedOnTime();
                        topicStatus.status = needRevive ? FLAG_REVIVABLE : FLAG_WRONG;
                    } else {
                        topicStatus.status = FLAG_WRONG;
                    }
                } else {
                    // A failed user whose question is still open is marked timed out yet pending,
                    // which is the value 0b10001 (17).
                    topicStatus.status = FLAG_TIMEOUT | FLAG_PENDING;
                }
                break;
            }
            case WIN: {
                if (topicInfo.answer != null) {
                    if (echoInfo.topic_info.answer.user_opt_index
                            == echoInfo.topic_info.answer.correct_opt_index) {
                        topicStatus.status = FLAG_CORRECT;
                    } else {
                        topicStatus.status = FLAG_WRONG;
                    }
                } else {
                    // A winner must have a revealed answer, so a WIN status without one is
                    // rejected as inconsistent.
                    throw new IllegalStateException(String.format(Locale.CHINA, "Illegal topic status {%s} when user has to select" +
                            " answer. Echo info {%s}", userInfo.status, echoInfo));
                }
                break;
            }
            default:
                // Statuses other than ONGOING, FAIL and WIN are rejected with
                // IllegalStateException.
                throw new IllegalStateException(String.format(Locale.CHINA, "Illegal topic status {%s}", userInfo.status));
        }

        Logger2.debug("tag", "topic status: "  +  topicStatus.status + "; topic: " + echoInfo);
        return topicStatus;
    }

    @Bindable
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        notifyPropertyChanged(BR.status);
    }

    public boolean isPending() {
        // Exact comparison: for TIMEOUT|PENDING (17) this is false, while hasPending and isTimeout
        // are true.
        return status == FLAG_PENDING;
    }

    public boolean hasPending() {
        return (status & FLAG_PENDING) == FLAG_PENDING;
    }

    public boolean hasSelected() {
        return (status & FLAG_SELECTED) == FLAG_SELECTED;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isCorrect() {
        return (status & FLAG_CORRECT) == FLAG_CORRECT;
    }

    public boolean isWrong() {
        return (status & FLAG_WRONG) == FLAG_WRONG;
    }

    public boolean isTimeout() {
        return (status & FLAG_TIMEOUT) == FLAG_TIMEOUT;
    }

    public boolean isRevivable() {
        return (status & FLAG_REVIVABLE) == FLAG_REVIVABLE;
    }

    public boolean isResolved() {
        // A status that is only pending or timed out is not resolved; REVIVABLE counts as resolved
        // alongside CORRECT and WRONG.
        return isCorrect() || isWrong() || isRevivable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
    }

    public static final Creator<TopicStatus> CREATOR = new Creator<TopicStatus>() {
        @Override
        public TopicStatus createFromParcel(Parcel in) {
            return new TopicStatus(in);
        }

        @Override
        public TopicStatus[] newArray(int size) {
            return new TopicStatus[size];
        }
    };
}
