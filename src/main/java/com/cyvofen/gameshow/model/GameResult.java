/*
 * Parcelable snapshot of a game's score result, built from an EchoInfo. fromEchoInfo throws
 * IllegalArgumentException when user_info is missing but returns null when score_info is missing.
 * win is true only when the user's server status is WIN.
 */
package com.cyvofen.gameshow.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.cyvofen.online.hero_api.EchoInfo;
import com.cyvofen.online.hero_api.ScoreInfo;
import com.cyvofen.online.hero_api.UserStatus;

/**
 * 游戏结果状态数据
 */
public class GameResult implements Parcelable {
    public int winner;
    public String prize;
    public boolean win; // 当前用户是否胜出
    public long beginTime;
    public long endTime;

    public GameResult() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (int, String, byte, long, long),
     * so any change must be made in both places.
     */
    protected GameResult(Parcel in) {
        winner = in.readInt();
        prize = in.readString();
        win = in.readByte() != 0;
        beginTime = in.readLong();
        endTime = in.readLong();
    }

    public static GameResult fromEchoInfo(@NonNull EchoInfo echoInfo) {
        final com.cyvofen.online.hero_api.UserInfo userInfo = echoInfo.user_info;
        if (userInfo == null) {
            throw new IllegalArgumentException("null user info must not be accepted.");
        }

        final ScoreInfo scoreInfo = echoInfo.score_info;
        if (scoreInfo == null) {
            return null;
        }

        GameResult gameResult = new GameResult();
        gameResult.win = userInfo.status == UserStatus.WIN;
        gameResult.winner = scoreInfo.winner;
        gameResult.prize = scoreInfo.prize;
        gameResult.beginTime = scoreInfo.begin_time;
        gameResult.endTime = scoreInfo.end_time;
        return gameResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(winner);
        dest.writeString(prize);
        // The boolean goes over the parcel as one byte, 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        dest.writeByte((byte) (win ? 1 : 0));
        dest.writeLong(beginTime);
        dest.writeLong(endTime);
    }

    public static final Creator<GameResult> CREATOR = new Creator<GameResult>() {
        @Override
        public GameResult createFromParcel(Parcel in) {
            return new GameResult(in);
        }

        @Override
        public GameResult[] newArray(int size) {
            return new GameResult[size];
        }
    };
}
