/*
 * Wraps blocking calls to the user study service's Thrift client in Observables. Each method gets
 * a client from ThriftClientFactory and makes its calls inside map on an I/O thread. Any exception
 * is rethrown inside a RuntimeException so that it reaches onError. shouldShowNewYearDialog builds
 * on getStudyConfig and reads one flag from the extra_config JSON string.
 */
package com.cyvofen.main.rx;

import com.cyvofen.client.business.thrift.ThriftClientFactory;
import com.cyvofen.online.user_study_api.UserStudyApiService;
import com.cyvofen.online.user_study_api.UserStudyConfig;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The user's study settings from the user study service (/rpc/user_study), on an I/O thread.
 */
public final class StudyConfigObservables {

    private StudyConfigObservables() {
    }

    public static Observable<UserStudyConfig> getStudyConfig() {
        return ThriftClientFactory.<UserStudyApiService.Client>create("/rpc/user_study")
                .map(new Func1<UserStudyApiService.Client, UserStudyConfig>() {
                    @Override
                    public UserStudyConfig call(UserStudyApiService.Client client) {
                        try {
                            return client.get_study_config();
                        } catch (Exception e) {
                            // Func1 cannot throw checked exceptions, so the Thrift error is
                            // wrapped. Subscribers get the RuntimeException with the original as
                            // its cause.
                            throw new RuntimeException(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Stores the lock screen poster switch in the settings' extra_config, then answers the
     * settings as the service keeps them afterwards.
     */
    public static Observable<UserStudyConfig> updateConfig(final UserStudyConfig config, final boolean posterOn) {
        return ThriftClientFactory.<UserStudyApiService.Client>create("/rpc/user_study")
                .map(new Func1<UserStudyApiService.Client, UserStudyConfig>() {
                    @Override
                    public UserStudyConfig call(UserStudyApiService.Client client) {
                        try {
                            // extra_config is sent as a one-key JSON string. For example, posterOn
                            // true gives {"show_poster":1} and false gives {"show_poster":0}.
                            JSONObject extra = new JSONObject();
                            extra.put("show_poster", posterOn ? 1 : 0);
                            client.set_study_extra_config(extra.toString());
                            // The read is made only after set_study_extra_config returns. A failed
                            // write therefore skips the read and errors the Observable.
                            return client.get_study_config();
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Whether the check-in screen greets the user for the New Year: the settings' extra_config
     * says so ("new_year_dialog": 1).
     */
    public static Observable<Boolean> shouldShowNewYearDialog() {
        return getStudyConfig().map(new Func1<UserStudyConfig, Boolean>() {
            @Override
            public Boolean call(UserStudyConfig config) {
                try {
                    // optInt yields 0 for a missing or non-numeric key, so only an explicit 1
                    // returns true. A null extra_config short-circuits before any parsing.
                    return config.extra_config != null
                            && new JSONObject(config.extra_config).optInt("new_year_dialog") == 1;
                } catch (Exception e) {
                    // Malformed extra_config JSON counts as no dialog rather than an error. A
                    // failure fetching the settings still reaches onError through getStudyConfig.
                    return false;
                }
            }
        });
    }
}
