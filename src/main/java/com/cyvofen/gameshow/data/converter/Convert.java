/*
 * Maps each named data stream to the converter class that ConvertFactory instantiates
 * reflectively, so every listed class needs a no-argument constructor.
 */
package com.cyvofen.gameshow.data.converter;

public enum Convert {

    LivingCount(LivingCountConverter.class),
    Topic(TopicConverter.class),
    GameResult(GameStatusConverter.class),
    CountDown(BeginTimeConverter.class),
    Video(VideoConverter.class),
    Revive(ReviveConverter.class),
    SysStatus(SysStatusConverter.class),
    Late(LateConverter.class),
    LiveVideo(LiveVideoConverter.class);

    private Class mClass;

    Convert(Class clazz) {
        this.mClass = clazz;
    }

    public Class value() {
        return mClass;
    }
}
