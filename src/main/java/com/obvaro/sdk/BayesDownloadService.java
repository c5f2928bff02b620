/*
 * Started service that downloads an APK with the system DownloadManager and, when that download
 * completes, opens the package installer for it. onStartCommand reads the URL from the
 * "download_url" extra, registers a completion receiver and enqueues the request on a worker
 * thread, which then writes the assigned download id into that receiver. The receiver reacts only
 * to the completion broadcast carrying that id: it resolves the file's path, makes it
 * world-readable, launches an install Intent, unregisters itself and stops the service. If
 * enqueuing or installing throws, the original URL is opened with ACTION_VIEW instead.
 */
package com.obvaro.sdk;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class BayesDownloadService extends Service {

    public static final String DOWNLOAD_FOLDER_NAME = "download";
    public static final String DOWNLOAD_FILE_NAME = "download.apk";
    /**
     * Extra key under which the starting Intent must carry the URL.
     */
    public static final String DOWNLOAD_URL = "download_url";
    public boolean lackPermission = false;
    /**
     * Latest URL received; both fallback paths in the inner classes read it, so a later start
     * command changes the URL they open.
     */
    private String downloadUrl;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null Intent, which the system can deliver when restarting a sticky service, is
        // ignored, as is a missing URL.
        if (intent!= null){

            Bundle b = intent.getExtras();
            downloadUrl = b.getString(DOWNLOAD_URL);
            if (downloadUrl!=null){
                // The receiver is registered before the download is enqueued so a quick completion
                // broadcast is not missed; registration errors are swallowed and the download
                // still starts.
                DownloadCompleteReceiver receiver = new DownloadCompleteReceiver();
                try{
                    registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }catch (Exception e){

                }

                // Enqueuing runs off the main thread; the receiver reference lets the worker hand
                // it the id once DownloadManager assigns one.
                DownloadRunable runable = new DownloadRunable(downloadUrl);
                runable.mReceiver = receiver;
                new Thread(runable).start();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }



    /**
     * 启动下载服务后执行
     */
    class DownloadRunable implements Runnable{

        private String mDownloadUrl;
        DownloadCompleteReceiver mReceiver;

        public DownloadRunable(String downloadUrl){
            mDownloadUrl = downloadUrl;
        }

        @Override
        public void run() {
            startDownload();
        }

        private void startDownload(){
            //初始化下载
            try {
                DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request down = new DownloadManager.Request(Uri.parse(mDownloadUrl));
                // The APK MIME type lets the downloads UI and the installer recognise the file.
                down.setMimeType("application/vnd.android.package-archive");


                // Every download is saved as down.apk in the download folder of external storage,
                // so each new download uses the same path.
                File downFolder = new File(Environment.getExternalStorageDirectory()+"/download");
                if(!downFolder.exists()){
                    downFolder.mkdirs();
                }

                down.setDestinationUri(Uri.fromFile(new File(Environment.getExternalStorageDirectory()+"/download", "down.apk")));

                down.setTitle("下载应用");
                down.setAllowedOverRoaming(true);
                //下载中和下载完成后都在通知栏显示
                down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                down.setVisibleInDownloadsUi(true);

                //启动下载
                long id = manager.enqueue(down);
                if (mReceiver != null) {
                    mReceiver.mDownloadId = id;
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while creating or enqueuing the request falls back to opening the
                // URL in whatever app handles ACTION_VIEW; an exception from that launch is
                // swallowed.
                try {
                    Intent danevent = new Intent();
                    danevent.setData(Uri.parse(BayesDownloadService.this.downloadUrl));
                    danevent.setAction(Intent.ACTION_VIEW);
                    BayesDownloadService.this.getApplicationContext().startActivity(danevent);
                }catch (Exception ex){}
            }
        }
    }

    /**
     * 下载完成刷新完成后的监听
     */
    class DownloadCompleteReceiver extends BroadcastReceiver {

        /**
         * volatile because the worker thread writes it and onReceive reads it on the main thread;
         * it stays -1 until the download is enqueued.
         */
        volatile long mDownloadId = -1;

        @Override
        public void onReceive(Context context, Intent intent) {
            long myDwonloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            String action = intent.getAction();
            // Broadcasts for other downloads are ignored and leave the receiver registered; only
            // the matching id checks status and unregisters.
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE) && myDwonloadID == mDownloadId) {
                checkStatus(context, myDwonloadID);
                BayesDownloadService.this.unregisterReceiver(this);
            }
        }

        private void checkStatus(Context context, Long downloadId) {
            //通过下载的id查找
            DownloadManager thisManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query thisQuery = new DownloadManager.Query();
            thisQuery.setFilterById(downloadId);
            Cursor thisCursor = thisManager.query(thisQuery);
            // Only STATUS_SUCCESSFUL installs; any other status, or an empty cursor, just closes
            // the cursor and stops the service.
            if (thisCursor.moveToFirst()) {
                //获取下载状态
                switch (thisCursor.getInt(thisCursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                    //下载完成
                    case DownloadManager.STATUS_SUCCESSFUL:
                        //下载完成安装APK
                        Toast.makeText(context,"下载成功",Toast.LENGTH_SHORT).show();


                        // DownloadManager supplies a URI for the finished file, which
                        // getRealFilePath turns into a filesystem path for chmod and the
                        // installer.
                        Uri downloadFileUri = thisManager.getUriForDownloadedFile(downloadId);

                        try {

                            String realUri = getRealFilePath(context, downloadFileUri);

                            setPermission(realUri);

                            installApk(context, realUri);

                        } catch (Exception e) {
                            e.printStackTrace();
                            // If resolving the path, chmod or the install launch throws, the
                            // download URL is opened with ACTION_VIEW through the receiver's
                            // context instead.
                            try {
                                Intent danevent = new Intent();
                                danevent.setData(Uri.parse(BayesDownloadService.this.downloadUrl));
                                danevent.setAction(Intent.ACTION_VIEW);
                                context.startActivity(danevent);
                            } catch (Exception ex) {

                            }

                        }
                        stopSelf();
                        break;
                    default:
                        break;
                }
            }
            thisCursor.close();
            stopSelf();
        }

        private void installApk(Context context, String realUri) {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            // A FileProvider content URI is used only when the app targets and the device runs API
            // 24 or later, where file URIs in Intents raise FileUriExposedException; the authority
            // is the package name plus ".fileprovider", which must match a provider the app
            // declares.
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File realFile = new File(realUri);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", realFile);
                // Read permission is granted so the installer can open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(new File(realUri)), "application/vnd.android.package-archive");
            }

            context.startActivity(intent);
        }
    }




    public String getRealFilePath(Context context, Uri contentUri) {
        String data = null;
        if (contentUri == null) {
            return null;
        }
        final String scheme = contentUri.getScheme();
        if (scheme == null)
            data = contentUri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = contentUri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // The MediaStore DATA column name is used as the path column when querying the content
            // URI.
            Cursor cursor = context.getContentResolver().query(contentUri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Runs chmod 644 as a separate process, leaving owner read/write and read for everyone else;
     * the process is not waited on, and only an IOException from starting it is caught.
     */
    private void setPermission(String filePath){
        String command = "chmod " + "644" + " " + filePath;

        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns null, so clients cannot bind; the service works through start commands.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
