/*
 * Launches an activity that answers the fetch action, reads the user it returns, and keeps a copy
 * of a user for each package in a shared directory on external storage. Saved records hold the
 * user's text form, encoded by FileCodec and then Base64. Loading reverses those steps, parses
 * JSON, and keeps whichever record has the later login time. Each file operation has an Observable
 * wrapper that runs it on the io scheduler. A logged-out flag is kept separately in the
 * component's preferences. The file methods are synchronized on the class, so saves, loads and
 * deletes do not interleave.
 */
package com.cyvofen.client.business.uniuser;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.cyvofen.client.business.util.CollectionUtils;
import com.cyvofen.client.business.util.GsonSerializer;
import com.cyvofen.client.framework.file.FileCodec;
import com.cyvofen.client.framework.log.Logger2;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 用于管理组件使用的用户信息，同时提供使用的相关方法。
 */
public final class UserInfoStore {
    private final static String USER_INFO_DIR = "/Android/data/com.veldetro.andriod.card/uniform";

    private final static String USER_INFO_FILE_NAME = "uniform";

    private static final String TAG = UserInfoStore.class.getSimpleName();

    /**
     * Returns null unless the result came from the fetch request code with RESULT_OK and carries
     * data, so a RESULT_FAILED or cancelled result yields null, and so does a RESULT_OK intent
     * without the user extra.
     */
    public static UserInfo parseUserResult(int requestCode, int resultCode, Intent data) {
        Logger2.i(TAG, "send back user, parse, request code: " + requestCode + "; result code: " + resultCode
                + "; user info: " + (data == null ? null : data.getParcelableExtra(AbstractUserFetchActivity.EXTRA_USER)));

        if (requestCode != AbstractUserFetchActivity.FETCH_REQUEST_CODE
                || resultCode != Activity.RESULT_OK) {
            return null;
        }

        if (data == null) {
            return null;
        }

        UserInfo userInfo = data.getParcelableExtra(AbstractUserFetchActivity.EXTRA_USER);
        Log.d(TAG, "parse user info: " + userInfo);

        return userInfo;
    }

    public static void returnUserToCaller(Activity activity, UserInfo userInfo, boolean finish) {
        AbstractUserFetchActivity.sendUserResult(activity, userInfo, finish);
    }

    /**
     * Stores the flag that isLoggedOut reads; passing false clears an earlier logout.
     */
    public static synchronized void setLoggedOut(Context context, boolean finishFetch) {
        UniformPrefs.saveBoolean(context, UniformPrefs.PREF_LOGOUT_KEY, finishFetch);
    }

    public static synchronized boolean deleteUniformDir() {
        File uniformDir = new File(Environment.getExternalStorageDirectory() + USER_INFO_DIR);

        // The && short-circuits, so if any child fails to delete, the directory itself is left in
        // place and false is returned.
        return deleteRecursively(uniformDir) && uniformDir.delete();
    }

    /**
     * Returns true only when some activity answers the fetch action and was started; the caller
     * then receives the user in onActivityResult under the fetch request code.
     */
    public static boolean startFetchActivity(Activity activity) {
        boolean nop = true;

        List<ResolveInfo> resolveInfos = activity.getPackageManager().queryIntentActivities(new Intent(AbstractUserFetchActivity.FETCH_ACTION), 0);
        if (!CollectionUtils.isEmpty(resolveInfos)) {
            // Use the first matching activity
            ResolveInfo resolveInfo = resolveInfos.get(0);

            ComponentName className = new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
            Intent intent = new Intent();
            intent.setComponent(className);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivityForResult(intent, AbstractUserFetchActivity.FETCH_REQUEST_CODE);
            nop = false;
        }

        return !nop;
    }

    /**
     * Removes only this app's subfolder of the shared directory and leaves other packages' records
     * untouched.
     */
    public synchronized static boolean deletePackageUserInfo(Context context) {
        File fileDir = new File(Environment.getExternalStorageDirectory() + USER_INFO_DIR + "/" + context.getApplicationContext().getPackageName());

        return deleteRecursively(fileDir) && fileDir.delete();
    }

    public synchronized static boolean saveUserInfo(Context context, UserInfo userInfo) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory() + USER_INFO_DIR + "/" + context.getApplicationContext().getPackageName() + "/", USER_INFO_FILE_NAME);
        // An existing record is removed first because createNewFile below returns false when the
        // file already exists.
        if (file.exists() && !file.delete()) {
            Logger2.e("", "old user info file remove failed.");
            return false;
        }

        File dirs = file.getParentFile();
        // The second exists check covers the case where mkdirs fails because another caller
        // created the directories in the meantime.
        if (!dirs.exists() && !dirs.mkdirs() && !dirs.exists()) {
            Logger2.e("", "user info file's parent dirs create failed.");
            return false;
        }

        if (!file.createNewFile()) {
            Logger2.e("", "user info file create failed.");
            return false;
        }

        BufferedWriter writer = null;
        try {
            // Encoding runs FileCodec then Base64; loadLatestUserInfo decodes Base64, then
            // FileCodec, and parses the text as JSON, so a round trip relies on toString producing
            // JSON that Gson can read back as UserInfo.
            byte[] encodedData = Base64.encode(FileCodec.encode(userInfo.toString().getBytes()), Base64.DEFAULT);

            writer = new BufferedWriter(new FileWriter(file));
            writer.write(new String(encodedData));

            return true;
        } catch (Exception e) {
            Logger2.e("", "save uniform user info failed.", e);
            // The exception is rethrown after logging so the caller sees the failure, and the
            // finally block still closes the writer.
            throw e;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Recursively delete everything in {@code fileDir}.
    private static boolean deleteRecursively(File fileDir) {
        boolean success = true;

        // listFiles returns null when the path is not a directory or cannot be read, which counts
        // as success; only the contents are deleted here, never fileDir itself.
        File[] files = fileDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    success &= deleteRecursively(file);
                }

                // Each subdirectory is emptied before its own delete is tried, and a failure is
                // logged and makes the result false while the loop carries on with the remaining
                // entries.
                if (!file.delete()) {
                    Log.w(TAG, "Failed to delete " + file);
                    success = false;
                }
            }
        }

        return success;
    }

    /**
     * Returns the given user unless it is null or this app's saved record has a strictly later
     * lastLoginTime. For example, a given time of 100 against a file time of 200 yields the file
     * record, while equal times keep the given user. Read or parse failures are logged and leave
     * the current result unchanged.
     */
    public synchronized static UserInfo loadLatestUserInfo(Context context, UserInfo userInfo) {
        File uniformDir = new File(Environment.getExternalStorageDirectory() + USER_INFO_DIR);

        UserInfo latestUserInfo = userInfo;
        if (uniformDir.exists() && uniformDir.isDirectory()) {
            File[] packagesDirs = uniformDir.listFiles();
            if (packagesDirs == null || packagesDirs.length == 0) {
                return latestUserInfo;
            }

            for (File packageDir : packagesDirs) {
                // only the record this app saved: any app that writes shared storage can fill another package's folder
                if (!TextUtils.equals(context.getApplicationContext().getPackageName(), packageDir.getName())) {
                    continue;
                }

                File file = new File(packageDir, USER_INFO_FILE_NAME);
                if (file.exists()) {
                    StringBuilder stringBuilder = new StringBuilder();
                    BufferedReader reader = null;

                    try {
                        // Reads the whole file in chunks of 1024 chars and appends only the first
                        // len chars of each chunk.
                        char[] data = new char[1024];
                        int len;
                        reader = new BufferedReader(new FileReader(file));
                        while ((len = reader.read(data)) != -1) {
                            stringBuilder.append(new String(data, 0, len));
                        }

                        UserInfo fileUserInfo = (UserInfo) GsonSerializer.readFromJson(
                                new String(FileCodec.decode(Base64.decode(stringBuilder.toString().getBytes(), Base64.DEFAULT)))
                                , new TypeToken<UserInfo>() { }.getType());

                        if (latestUserInfo == null || (fileUserInfo != null && latestUserInfo.lastLoginTime < fileUserInfo.lastLoginTime)) {
                            latestUserInfo = fileUserInfo;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger2.e("", "get user info failed.", e);
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } else {
            uniformDir.deleteOnExit();
        }

        return latestUserInfo;
    }

    // 异步接口

    public static Observable<Void> clearUserDirAsync() {
        // All the async wrappers are cold: nothing runs until they are subscribed, and with no
        // observeOn the result arrives on the io thread; this one emits null whatever the delete
        // returned.
        return Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                deleteUniformDir();
                return null;
            }
        }).subscribeOn(Schedulers.io());
    }

    public static boolean isLoggedOut(Context context) {
        // Defaults to false when setLoggedOut has never been called.
        return UniformPrefs.getBoolean(context, UniformPrefs.PREF_LOGOUT_KEY, false);
    }

    public static Observable<Void> deletePackageUserInfoAsync(Context context) {
        return Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                deletePackageUserInfo(context);
                return null;
            }
        }).subscribeOn(Schedulers.io());
    }

    public static Observable<Boolean> saveUserInfoAsync(Context context, UserInfo userInfo) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return saveUserInfo(context, userInfo);
            }
        }).subscribeOn(Schedulers.io());
    }

    public static Observable<UserInfo> loadLatestUserInfoAsync(Context context, UserInfo originInfo) {
        return Observable.fromCallable(new Callable<UserInfo>() {
            @Override
            public UserInfo call() throws Exception {
                return loadLatestUserInfo(context, originInfo);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Runs the same query as startFetchActivity without launching anything, so callers can check
     * first.
     */
    public static boolean isFetchActivityAvailable(Context context) {
        boolean available = true;

        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(new Intent(AbstractUserFetchActivity.FETCH_ACTION), 0);
        if (CollectionUtils.isEmpty(resolveInfos)) {
            available = false;
        }

        return available;
    }
}
