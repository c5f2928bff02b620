package com.cyvofen.online.hero_api;

/** What the quiz server answers to each ping: the whole state of the show for this player. */
public class EchoInfo extends ThriftStruct {
    public SysInfo sys_info;
    public TopicInfo topic_info;
    public UserInfo user_info;
    public ScoreInfo score_info;
    public LiveInfo live_info;
    public VideoInfo video_info;

    public SysInfo getSys_info() {
        return sys_info;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public ScoreInfo getScore_info() {
        return score_info;
    }

    public LiveInfo getLive_info() {
        return live_info;
    }

    public VideoInfo getVideo_info() {
        return video_info;
    }
}
