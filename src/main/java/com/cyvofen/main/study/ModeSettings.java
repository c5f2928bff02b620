package com.cyvofen.main.study;

import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.client.business.thrift.ThriftClientFactory;
import com.cyvofen.online.user_study_api.UserStudyApiService;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The question types the user added to study (2 listening, 1 spelling, 3 Chinese choice): each
 * mode's value is 1 (on) or -1 (off), set on the user study service and kept in the preferences.
 */
public final class ModeSettings {
    private static final ModeSettings INSTANCE = new ModeSettings();

    private ModeSettings() {
    }

    public static ModeSettings getInstance() {
        return INSTANCE;
    }

    /** One question type's setting. */
    public static final class Mode {
        private final int value;

        Mode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static String key(int mode) {
        return "study_mode_" + mode;
    }

    public Mode getMode(int mode) {
        return new Mode(PrefsHelper.getInt(key(mode)));
    }

    /**
     * Sets the mode on the service; the value is kept once the service took it. Answers the
     * service's result on the main thread.
     */
    public static Observable<Integer> setMode(final int mode, final int value) {
        return ThriftClientFactory.<UserStudyApiService.Client>create("/rpc/user_study")
                .map(new Func1<UserStudyApiService.Client, Integer>() {
                    @Override
                    public Integer call(UserStudyApiService.Client client) {
                        try {
                            int result = client.set_study_mode(mode, value);
                            PrefsHelper.putInt(key(mode), value);
                            return result;
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** The question modes now on (listening 2, spelling 1, Chinese choice 3), one bit each. */
    public static int getCurrentMode() {
        int modes = 0;
        for (int mode = 1; mode <= 3; mode++) {
            if (INSTANCE.getMode(mode).getValue() == 1) {
                modes |= 1 << mode;
            }
        }
        return modes;
    }
}
