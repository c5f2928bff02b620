package scheduling;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * The schedulers the app's background work runs on.
 */
public final class RxSchedulers {
    private RxSchedulers() {
    }

    /**
     * For blocking work such as network calls.
     */
    public static Scheduler background() {
        return Schedulers.io();
    }
}
