/*
 * Runs startup setup only in the wordlock and poster processes, telling them apart by comparing
 * the current process name with two fixed names; any other process returns at once. The wordlock
 * process also sets up Picasso without the flag, and both processes then initialise
 * ThriftRequestManager.
 */
package com.cyvofen.client.wordlock;

import android.content.Context;
import android.text.TextUtils;

import com.cyvofen.client.business.thrift.ThriftRequestManager;
import com.cyvofen.client.business.util.PicassoUtil;
import com.cyvofen.client.business.util.SystemUtil;
import com.cyvofen.client.framework.file.DensityUtil;
import com.cyvofen.client.framework.plugin.AppPlugin;

public class WordLockInitializer extends AppPlugin {

    /** The running application, for the lock's parts outside this package. */
    public static Context getAppContext() {
        return AppPlugin.getAppContext();
    }

    public static boolean isWordLockProcessAlive() {
        // Uses the same wordlock process name that onAppCreate compares against, so both agree on
        // which process is meant.
        return SystemUtil.isProcessAlive(getAppContext(), "com.veldetro.andriod.card:wordlock");
    }

    @Override
    public void onAppCreate() {
        final Context context = getAppContext();

        String processName = DensityUtil.getProcessName(context);
        final boolean isWordLockProcess = TextUtils.equals(processName, "com.veldetro.andriod.card:wordlock");
        final boolean isPosterProcess = TextUtils.equals(processName, "com.veldetro.andriod.card:poster");

        // TextUtils.equals also handles a null process name, which simply matches neither name.
        if (!isWordLockProcess && !isPosterProcess)
            return;

        if (isWordLockProcess) {
            PicassoUtil.initPicasso(context, false);
        }
        ThriftRequestManager.init(context);
    }

}
