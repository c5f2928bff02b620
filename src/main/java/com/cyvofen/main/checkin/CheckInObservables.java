package com.cyvofen.main.checkin;

import android.content.Context;

import com.cyvofen.main.rx.ServerJson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;

/**
 * The days the user checked in (seconds since the epoch), from the app's server.
 */
public final class CheckInObservables {

    private CheckInObservables() {
    }

    public static Observable<List<Integer>> loadDays(Context context) {
        return ServerJson.get("/daka/days", new TypeToken<List<Integer>>() { }.getType());
    }
}
