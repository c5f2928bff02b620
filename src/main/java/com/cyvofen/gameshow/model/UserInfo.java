/*
 * Parcelable copy of the player's status and revival card from an EchoInfo's user_info.
 * fromEchoInfo returns null when the echo or its user_info is absent. It maps the server enums to
 * the int constants, using -1 for null or any unlisted value. revivalCard stays null when the
 * server sent no card.
 */
package com.cyvofen.gameshow.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvofen.online.hero_api.EchoInfo;
import com.cyvofen.online.hero_api.RevivalCardStatus;
import com.cyvofen.online.hero_api.UserStatus;

public class UserInfo implements Parcelable {
    public static final int USER_STATUS_ONGOING = 0;
    public static final int USER_STATUS_FAIL = 1;
    public static final int USER_STATUS_WIN = 2;

    public int status;
    public RevivalCard revivalCard;

    public UserInfo() {

    }

    /**
     * Revival card count and availability, where status holds a STATUS_ constant, or -1 when the
     * server value was null or unlisted.
     */
    public static class RevivalCard implements Parcelable {
        public static final int STATUS_NO_AVAILABLE = 0;
        public static final int STATUS_AVAILABLE = 1;

        public int count;
        public int status;

        public RevivalCard() {

        }

        /**
         * Reads status before count, which matches writeToParcel rather than the field order, so
         * the two must stay in step.
         */
        protected RevivalCard(Parcel in) {
            status = in.readInt();
            count = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(status);
            dest.writeInt(count);
        }

        public static final Creator<RevivalCard> CREATOR = new Creator<RevivalCard>() {
            @Override
            public RevivalCard createFromParcel(Parcel in) {
                return new RevivalCard(in);
            }

            @Override
            public RevivalCard[] newArray(int size) {
                return new RevivalCard[size];
            }
        };
    }

    protected UserInfo(Parcel in) {
        status = in.readInt();
        // writeParcelable stores the class name before the card, so readParcelable needs a class
        // loader that can find RevivalCard. A null card is written as null and read back as null.
        revivalCard = in.readParcelable(RevivalCard.class.getClassLoader());
    }

    private static int revivalStatusCode(RevivalCardStatus status) {
        if (status == null) return -1;

        return switch (status) {
            case NO_AVAILABLE -> RevivalCard.STATUS_NO_AVAILABLE;
            case AVAILABLE -> RevivalCard.STATUS_AVAILABLE;
            default -> -1;
        };
    }

    private static int userStatusCode(UserStatus status) {
        if (null == status) return -1;

        // ONGOING, FAIL and WIN become 0, 1 and 2; the fallback -1 lies outside all three
        // constants.
        return switch (status) {
            case ONGOING -> USER_STATUS_ONGOING;
            case FAIL -> USER_STATUS_FAIL;
            case WIN -> USER_STATUS_WIN;
            default -> -1;
        };
    }

    public static UserInfo fromEchoInfo(EchoInfo echoInfo) {
        if (echoInfo == null || echoInfo.user_info == null) {
            return null;
        }

        UserInfo userInfo = new UserInfo();
        userInfo.status = userStatusCode(echoInfo.user_info.status);

        if (echoInfo.user_info.revival_card != null) {
            userInfo.revivalCard = new RevivalCard();
            userInfo.revivalCard.count = echoInfo.user_info.revival_card.count;
            userInfo.revivalCard.status = revivalStatusCode(echoInfo.user_info.revival_card.status);
        }

        return userInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeParcelable(revivalCard, flags);
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
