package com.veldetro.andriod.card;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import com.veldetro.andriod.card.download.DownloadObserver;
import com.veldetro.andriod.card.media.PlayerEngine;
import com.veldetro.andriod.card.media.PlayerEngineListener;
import com.veldetro.andriod.card.media.PlayerService;
import com.veldetro.andriod.card.media.Playlist;
import com.veldetro.andriod.card.media.WordRadioPlayerService;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.CopyResourceFileUtil;
import com.veldetro.andriod.card.util.DBHelper;
import com.veldetro.andriod.card.util.FileUtil;

import java.io.File;
import java.io.InputStream;

@SuppressLint({"HandlerLeak", "HandlerLeak", "UseSparseArrays", "DefaultLocale", "NewApi"})
public class VeldetroApplication extends Application implements DownloadObserver, PlayerEngineListener {

	/**
	 * 音频播放
	 */
	// 播放模式：0 使用PlayerService，2 使用WordRadioPlayerService
    private int iAutoPlayMode = 0;

	private PlayerEngine mServicePlayerEngine;	//Service中的PlayerEngine

    // 最近打开的播放列表，在mServicePlayerEngine没有播放列表时传递给它
    private Playlist mPlaylist = null;

    // 当听写播放器播放时等待资源下载完成触发的通知
    private boolean bPlayWaitDownload = false;

	// 播放事件监听
	private PlayerEngineListener mPlayerEngineListener;

	public String strAbsolutePath = "";//资源文件父目录路径

	// Set only when the external db exists but cannot be opened on API 19 and up.
	public boolean bAndroidVersionNotZhichiWaizhiSD = false;//标记Android4.4以上版本不支持外置SD卡
    //设置界面 默认设置 默认选中单词释义高亮
    public boolean bDefaultSettingSelectDisplayWordMeanInImage = false;
    //设置界面 默认设置 默认显示例句翻译
    public boolean bIsDefaultDisplaySentenceTranslate = false;
    //设置界面 默认设置 默认选中竖屏模式
    public boolean bIsDefaultDisplayPortraitMode = false;

	// Runs only while strAbsolutePath is empty, so once any branch sets a path, later calls do
	// nothing. Order: internal card with the user db, then the external card with an openable db,
	// then the app's secondary external files dir, then whichever volume has more free space.
	public void refreshReousrcePath() {
		// 确定用户数据库所在的资源目录
		try {
			if (TextUtils.isEmpty(strAbsolutePath)) {
				int iApiId = Build.VERSION.SDK_INT;// 当前系统版本
				String SDPATH = ConstantsUtil.getSDAbsolutePath();
				String strPath = "cyvofen/baicizhanuser.db";
				// 判断内置SD卡的路径有没有这个
				boolean bExist = isExist(SDPATH + strPath);
				if (bExist) {
					setStrAbsolutePath(SDPATH);
					return;
				} else {// 内置SD卡不存在用户数据库，尝试外置SD卡路径
					SDPATH = ConstantsUtil.getExtSDCardPath(SDPATH);
					if (!TextUtils.isEmpty(SDPATH)) {
						if (!SDPATH.endsWith("/")) {
							SDPATH = SDPATH + "/";
						}
						if (isExist(SDPATH + strPath)) {
							DBHelper userDBTempManager = new DBHelper(SDPATH
									+ "cyvofen/" + "baicizhanuser.db");
							if (userDBTempManager == null
									|| userDBTempManager.getDb() == null) {
								// On API 19 and up, an external db that exists but cannot be
								// opened sets bAndroidVersionNotZhichiWaizhiSD and returns with
								// the path still empty.
								if (iApiId >= 19) {
									bAndroidVersionNotZhichiWaizhiSD = true;
								} else {
									// 回退到系统默认SD卡路径
									SDPATH = Environment
											.getExternalStorageDirectory()
											.getAbsolutePath()+"/";
									setStrAbsolutePath(SDPATH);
								}
								return;
							}
							setStrAbsolutePath(SDPATH);
							return;
						}
					} else {
						// 回退到系统默认SD卡路径
						SDPATH = Environment.getExternalStorageDirectory()
								.getAbsolutePath()+"/";
						setStrAbsolutePath(SDPATH);
						return;
					}
				}

				// 外置SD卡上没有用户数据库
				if (iApiId >= 19) {// API 19及以上，检查应用在外置存储上的目录
					File[] fs = getExternalFilesDirs("");
					// Index 0 is the primary volume; a length of 1 or less, or a null second
					// entry, means there is no usable secondary volume.
					if (fs == null || fs.length <= 1 || fs[1] == null) {
						SDPATH = Environment.getExternalStorageDirectory()
								.getAbsolutePath()+"/";
						setStrAbsolutePath(SDPATH);
						return;
					}
					String strTempPath2 = fs[1].getAbsolutePath();// 第二个目录可能是外置，第一个内置
					if (!TextUtils.isEmpty(strTempPath2)) {
						if (!strTempPath2.endsWith("/")) {
							strTempPath2 = strTempPath2 + "/";
						}
						if (isExist(strTempPath2 + strPath)) {
							DBHelper userDBTempManager = new DBHelper(
									strTempPath2 + "cyvofen/"
											+ "baicizhanuser.db");
							if (userDBTempManager != null
									&& userDBTempManager.getDb() != null) {
								setStrAbsolutePath(strTempPath2);
								return;
							}
						}
					}
				}
				// 得到系统默认SD卡路径
				String SDPATHTemp = Environment.getExternalStorageDirectory()
						.getAbsolutePath()+"/";
				File pathFile = null;
				StatFs statfs  =null;
				pathFile = new File(SDPATHTemp);
				statfs = new StatFs(pathFile.getPath());

				// 获取SD卡Block的大小//Return the size of a block in bytes
				long nBlocSize = statfs.getBlockSize();

				// 可使用的Block的个数//Return the number of blocks that are free, and available to the caller.
				long nAvailaBlock = statfs.getAvailableBlocks();
				// Both factors are long, so the product cannot overflow int; for example 1000
				// blocks of 4096 bytes give 4,096,000 bytes.
				long nSDFreeSize = nAvailaBlock * nBlocSize;// 系统SD卡剩余字节

				// Here SDPATH still holds the external card path from getExtSDCardPath, with a
				// trailing "/".
				pathFile = new File(SDPATH);
				statfs = new StatFs(pathFile.getPath());

				// 获取SD卡Block的大小//Return the size of a block in bytes
				nBlocSize = statfs.getBlockSize();

				// 可使用的Block的个数//Return the number of blocks that are free, and available to the caller.
				nAvailaBlock = statfs.getAvailableBlocks();
				long nSDAllFreeSize = nAvailaBlock * nBlocSize;// 外置SD卡剩余字节

				// 选择剩余空间多的SD卡
				if (nSDFreeSize >= nSDAllFreeSize) {
					setStrAbsolutePath(SDPATHTemp);
				} else {
					// The path is set before the db check and the unpack, which get only the
					// relative "cyvofen/" directory.
					setStrAbsolutePath(pathFile.getAbsolutePath());
					if(!CopyResourceFileUtil.isHaveUserInfoDictionaryDb()){
						InputStream is = getResources().openRawResource(R.raw.baicizhanuser);
						FileUtil fileUtils = new FileUtil();
						long lError = fileUtils.unzipFileToSDPathFromInput("cyvofen/", "baicizhanuser.db", is);
						// -1 is the only result treated as a failed unpack.
						if(lError == -1){
							if (iApiId >= 19) {
								File[] fs = getExternalFilesDirs("");
								if (fs == null || fs.length <= 1 || fs[1] == null) {
									SDPATH = Environment.getExternalStorageDirectory()
											.getAbsolutePath()+"/";
									setStrAbsolutePath(SDPATH);
									return;
								}
								String strTempPath2 = fs[1].getAbsolutePath();// 第二个目录可能是外置，第一个内置
								if (!TextUtils.isEmpty(strTempPath2)) {
									if (!strTempPath2.endsWith("/")) {
										strTempPath2 = strTempPath2 + "/";
									}
									if (isExist(strTempPath2 + strPath)) {
										DBHelper userDBTempManager = new DBHelper(
												strTempPath2 + "cyvofen/"
														+ "baicizhanuser.db");
										if (userDBTempManager != null
												&& userDBTempManager.getDb() != null) {
											setStrAbsolutePath(strTempPath2);
										}
									}else{
										setStrAbsolutePath(strTempPath2);
										if(!CopyResourceFileUtil.isHaveUserInfoDictionaryDb()){
											InputStream is2 = getResources().openRawResource(R.raw.baicizhanuser);
											FileUtil fileUtils2 = new FileUtil();
											long lError2= fileUtils2.unzipFileToSDPathFromInput("cyvofen/", "baicizhanuser.db", is2);
											if(lError2 != -1){
												setStrAbsolutePath(strTempPath2);
											}else{
												SDPATH = Environment.getExternalStorageDirectory()
														.getAbsolutePath()+"/";
												setStrAbsolutePath(SDPATH);
											}
										}
									}
								}
							}else{
								// Below API 19 the path falls back to the system default, and the
								// unpack result is ignored.
								setStrAbsolutePath(SDPATHTemp);
								if(!CopyResourceFileUtil.isHaveUserInfoDictionaryDb()){
									InputStream is2 = getResources().openRawResource(R.raw.baicizhanuser);
									FileUtil fileUtils2 = new FileUtil();
									fileUtils2.unzipFileToSDPathFromInput("cyvofen/", "baicizhanuser.db", is2);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception leaves strAbsolutePath at whatever was last set. If that is still
			// empty, the next call tries again.
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @param strFileName
	 *            文件的绝对路径
	 * @return 文件存在且不为空时返回true
	 */
	public boolean isExist(String strFileName) {
		boolean bExist = false;
		try {
			File file = new File(strFileName);
			bExist = file.exists();
			// A zero-length file counts as missing, so an empty db file is never picked as the
			// resource location.
			if (bExist && file.length() == 0) {
				bExist = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}
		return bExist;
	}

    public boolean isbDefaultSettingSelectDisplayWordMeanInImage() {
        return bDefaultSettingSelectDisplayWordMeanInImage;
    }

    public void setbDefaultSettingSelectDisplayWordMeanInImage(boolean bDefaultSettingSelectDisplayWordMeanInImage) {
        this.bDefaultSettingSelectDisplayWordMeanInImage = bDefaultSettingSelectDisplayWordMeanInImage;
    }

    public boolean isbIsDefaultDisplaySentenceTranslate() {
        return bIsDefaultDisplaySentenceTranslate;
    }

    public void setbIsDefaultDisplaySentenceTranslate(boolean bIsDefaultDisplaySentenceTranslate) {
        this.bIsDefaultDisplaySentenceTranslate = bIsDefaultDisplaySentenceTranslate;
    }

    public boolean isbIsDefaultDisplayPortraitMode() {
        return bIsDefaultDisplayPortraitMode;
    }

    public void setbIsDefaultDisplayPortraitMode(boolean bIsDefaultDisplayPortraitMode) {
        this.bIsDefaultDisplayPortraitMode = bIsDefaultDisplayPortraitMode;
    }

    /**
     * 自定义IntentPlayerEngine类
     */
    private class IntentPlayerEngine implements PlayerEngine {

        @Override
        public Playlist getPlaylist() {
            return mPlaylist;
        }

        @Override
        public boolean isPlaying() {

			return (mServicePlayerEngine == null ? false
					: mServicePlayerEngine.isPlaying());
        }

        @Override
        public void next() {
			if (mServicePlayerEngine != null) {
				playlistCheck();
				mServicePlayerEngine.next();
			} else if (iAutoPlayMode == 0) {
				startAction("next");
			} else if (iAutoPlayMode == 2) {
			    startAction("next");
			}
        }

        @Override
        public void openPlaylist(Playlist playlist) {
            // The playlist is kept even when no engine is present, so playlistCheck can pass it on
            // later.
            mPlaylist = playlist;
			if (mServicePlayerEngine != null) {
				mServicePlayerEngine.openPlaylist(playlist);
			}
        }

        @Override
        public void pause() {
			if (mServicePlayerEngine != null) {
				mServicePlayerEngine.pause();
			}
        }

        @Override
        public void waitResourceDownload() {
        }

        @Override
        public void play() {
            // Starting playback clears any pending wait for a download.
            bPlayWaitDownload = false;
			if (mServicePlayerEngine != null) {
				playlistCheck();
				mServicePlayerEngine.play();
			} else if (iAutoPlayMode == 0) {
				startAction("play");
			} else if (iAutoPlayMode == 2) {
			    startAction("play");
			}
        }

        @Override
        public void prev() {
			if (mServicePlayerEngine != null) {
				playlistCheck();
				mServicePlayerEngine.prev();
			} else if (iAutoPlayMode == 0) {
				startAction("prev");
			} else if (iAutoPlayMode == 2) {
			    startAction("prev");
			}
        }

        @Override
        public void setListener(PlayerEngineListener aEventsObserver) {
			VeldetroApplication.this.mPlayerEngineListener = aEventsObserver;
			if (VeldetroApplication.this.mServicePlayerEngine == null) {
			}
        }

        @Override
        public void skipTo(int aPosition) {
			if (mServicePlayerEngine != null) {
				mServicePlayerEngine.skipTo(aPosition);
			}
        }

        @Override
        public void stop() {
			// stop always goes through an intent, even when mServicePlayerEngine is set.
			if (iAutoPlayMode == 0) {
				startAction("stop");
			} else if (iAutoPlayMode == 2) {
			    startAction("stop");
			}
        }

		private void startAction(String action) {
			if (iAutoPlayMode == 0) {
				Intent intent = new Intent(VeldetroApplication.this,
						PlayerService.class);
				intent.setAction(action);
				startService(intent);
			} else if (iAutoPlayMode == 2) {
			    Intent intent = new Intent(VeldetroApplication.this,
						WordRadioPlayerService.class);
				intent.setAction(action);
				startService(intent);
			}
		}
        
		private void playlistCheck() {
			// The stored playlist goes to the engine only when the engine has none, so one it
			// already holds is never replaced.
			if (mServicePlayerEngine != null
					&& mServicePlayerEngine.getPlaylist() == null
					&& mPlaylist != null) {
				mServicePlayerEngine.openPlaylist(mPlaylist);
			}
		}

		@Override
		public Playlist.PlaylistPlaybackMode getPlaybackMode() {
			// Requires openPlaylist to have been called first, because mPlaylist starts as null.
			return mPlaylist.getPlaylistPlaybackMode();
		}

		@Override
		public void forward(int aSeconds) {
			if (mServicePlayerEngine != null) {
				mServicePlayerEngine.forward(aSeconds);
			}
		}

		@Override
		public void rewind(int aSeconds) {
			if (mServicePlayerEngine != null) {
				mServicePlayerEngine.rewind(aSeconds);
			}
		}

		@Override
		public void setPlaybackMode(Playlist.PlaylistPlaybackMode aMode) {
			mPlaylist.setPlaylistPlaybackMode(aMode);
		}
    }


	private String strSexName = "";

	public String getStrSexName() {
		return strSexName;
	}

	public void setStrSexName(String strSexName) {
		this.strSexName = strSexName;
	}

}
