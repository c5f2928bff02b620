/*
 * Parcelable copy of the game-wide sys_info block of an EchoInfo. fromEchoInfo returns null when
 * the echo or its sys_info is absent. It copies the times and the online count unchanged and maps
 * the server's SysStatus onto the STATUS_ constants through toStatusCode.
 */
package com.cyvofen.gameshow.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvofen.online.hero_api.EchoInfo;
import com.cyvofen.online.hero_api.SysStatus;

/**
 * 游戏的一些全局信息
 */
public class GlobalInfo implements Parcelable {

    // 游戏全局状态变量
    public static final int STATUS_COUNT_DOWN = 0;
    public static final int STATUS_START = 1;
    public static final int STATUS_OVER = 2;
    public static final int STATUS_OTHER = 3;

    public int status;
    public long sysTime;
    public long nextReqTime;
    public int totalOnline;
    public long beginTime;
    public long endTime;
    public long lateTime;

    public GlobalInfo() {

    }

    /**
     * Reads in the same order writeToParcel writes (int, long, long, int, then three longs), so
     * the two must change together.
     */
    protected GlobalInfo(Parcel in) {
        status = in.readInt();
        sysTime = in.readLong();
        nextReqTime = in.readLong();
        totalOnline = in.readInt();
        beginTime = in.readLong();
        endTime = in.readLong();
        lateTime = in.readLong();
    }

    private static int toStatusCode(SysStatus status) {
        // COUNT_DOWN, START and OVER map to 0, 1 and 2. Every other SysStatus value collapses into
        // STATUS_OTHER (3), so differences among those values are lost here.
        return switch (status) {
            case COUNT_DOWN:
                yield  STATUS_COUNT_DOWN;
            case START:
                yield  STATUS_START;
            case OVER:
                yield  STATUS_OVER;
            default:
                yield  STATUS_OTHER;
        };
    }


    public static GlobalInfo fromEchoInfo(EchoInfo echoInfo) {
        if (echoInfo == null || echoInfo.sys_info == null) {
            return null;
        }

        GlobalInfo globalInfo = new GlobalInfo();
        globalInfo.status = toStatusCode(echoInfo.sys_info.status);
        globalInfo.sysTime = echoInfo.sys_info.sys_time;
        globalInfo.nextReqTime = echoInfo.sys_info.next_req_time;
        globalInfo.totalOnline = echoInfo.sys_info.total_online;
        globalInfo.beginTime = echoInfo.sys_info.begin_time;
        globalInfo.endTime = echoInfo.sys_info.end_time;
        globalInfo.lateTime = echoInfo.sys_info.late_time;

        return globalInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeLong(sysTime);
        dest.writeLong(nextReqTime);
        dest.writeInt(totalOnline);
        dest.writeLong(beginTime);
        dest.writeLong(endTime);
        dest.writeLong(lateTime);
    }

    public static final Creator<GlobalInfo> CREATOR = new Creator<GlobalInfo>() {
        @Override
        public GlobalInfo createFromParcel(Parcel in) {
            return new GlobalInfo(in);
        }

        @Override
        public GlobalInfo[] newArray(int size) {
            return new GlobalInfo[size];
        }
    };
}
