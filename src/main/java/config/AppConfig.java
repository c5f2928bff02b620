package config;

import com.cyvofen.client.business.managers.ActivityGuard;

/**
 * The app's running settings the newer screens read: the id of the book studied now.
 */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** The book the user studies now (0: none chosen). */
    public int getCurrentId() {
        return ActivityGuard.getInstance().getBookId();
    }
}
