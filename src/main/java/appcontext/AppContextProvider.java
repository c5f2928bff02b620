/*
 * Hands out the running application by delegating to AppContextHolder, which falls back to the
 * process's current application.
 */
package appcontext;

import android.app.Application;

import com.cyvofen.client.business.AppContextHolder;

/**
 * The running application.
 */
public final class AppContextProvider {
    private AppContextProvider() {
    }

    public static Application getApplication() {
        return AppContextHolder.getApplication();
    }
}
