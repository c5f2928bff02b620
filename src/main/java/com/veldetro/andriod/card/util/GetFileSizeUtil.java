/*
 * Walks directory trees to total byte sizes, count files, list leftover "_res.cyvofen" files,
 * delete files and move files out of nested folders. FormetFileSize turns totals into B/K/M/G
 * strings. The String-path methods wrap the recursive File-based ones and catch failures,
 * returning "" or a count, while the File overloads throw to the caller. moveMultiLayerFile
 * recurses into folders and hands each file to moveFile, which renames it to a FileUtil-built
 * target and then runs FileUtil's cleanup on the old path.
 */
package com.veldetro.andriod.card.util;

import android.text.TextUtils;

import com.veldetro.andriod.card.VeldetroApplication;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class GetFileSizeUtil {
	
	/**
	 * Created on the first getInstance call. The class keeps no other fields, so every instance
	 * behaves the same.
	 */
	private static GetFileSizeUtil instance;
	
	public static GetFileSizeUtil getInstance() {
		if (instance == null) {
			instance = new GetFileSizeUtil();
		}
		return instance;
	}

	
	/**
	 * The size is the available() count of a freshly opened stream. A missing file is created
	 * empty instead, and 0 is returned.
	 */
	public long getFileSizes(File f) throws Exception {
		long s = 0;
		if (f.exists()) {
			FileInputStream fis = null;
			fis = new FileInputStream(f);
			s = fis.available();
			if (fis != null) {
				fis.close();
			}
		} else {
			f.createNewFile();
			System.out.println("文件不存在");
		}
		return s;
	}

	// 递归计算文件夹的大小
	public long getFileSize(File f) throws Exception {
		long size = 0;
		// f must be a readable directory: listFiles returns null otherwise, and the loop then
		// throws NullPointerException to the caller.
		File flist[] = f.listFiles();
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				// Subfolders add their recursive totals and files add their lengths. For example,
				// a 100-byte file plus a folder holding 200 bytes gives 300.
				size = size + getFileSize(flist[i]);
			} else {
				size = size + flist[i].length();
			}
		}
		return size;
	}

	// 然后将得到的结果做一下转化，转化成M，或K，或B
	public String getFileSize(String strFilePath) {

		String strSize = "";
		long size = 0;

		try {
			File f = new File(strFilePath);
			// A missing or non-directory path makes flist null; the exception is caught and "" is
			// returned instead of a size.
			File flist[] = f.listFiles();
			
			for (int i = 0; i < flist.length; i++) {
				if (flist[i].isDirectory()) {
					size = size + getFileSize(flist[i]);
				} else {
					size = size + flist[i].length();
				}
			}

			strSize = FormetFileSize(size);

		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return strSize;
	}
	
	/**
	 * Adds up the contents of two folders into one formatted size. The second folder is optional.
	 */
	public String getFileSize2(String strFilePath, String strFilePath2) {

		String strSize = "";
		long size = 0;

		try {
			File f = new File(strFilePath);
			File flist[] = f.listFiles();
			
			// Because of the null check, a missing first folder just adds 0 and the second path is
			// still counted.
			for (int i = 0; flist != null && i < flist.length; i++) {
				if (flist[i].isDirectory()) {
					size = size + getFileSize(flist[i]);
				} else {
					size = size + flist[i].length();
				}
			}

		} catch(Exception e) {
			e.printStackTrace();
		}
		
		try {
			// An empty or null second path is skipped, so the result covers the first folder only.
			if(!TextUtils.isEmpty(strFilePath2)) {
				File f = new File(strFilePath2);
				File flist[] = f.listFiles();
				
				for (int i = 0; flist != null && i < flist.length; i++) {
					if (flist[i].isDirectory()) {
						size = size + getFileSize(flist[i]);
					} else {
						size = size + flist[i].length();
					}
				}
			}

		} catch(Exception e) {
			e.printStackTrace();
		}
		
		try {
			strSize = FormetFileSize(size);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return strSize;
	}
	
	public void deleteFileList(String strFilePath) {
		try {
			// Only files are passed to DeleteFile. Subfolders are recursed into but are never
			// themselves passed to it.
			FileUtil FileUtil1 = new FileUtil();
			File f = new File(strFilePath);
			File flist[] = f.listFiles();
			for (int i = 0; i < flist.length; i++) {
				if (flist[i].isDirectory()) {
					
					deleteFileList(flist[i].getAbsolutePath());
				} else {
					FileUtil1.DeleteFile(flist[i].getAbsolutePath());
				}
			}
		
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The thresholds are 1024, 1048576 and 1073741824, and "#.00" keeps two decimals. For example,
	 * 5 gives "5.00B", 1536 gives 1536/1024 = 1.5, shown as "1.50K", and 0 or a negative size
	 * gives "0k".
	 */
	public String FormetFileSize(long fileS) {// 转换文件大小
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		if (fileS < 1024) {
			if(fileS <= 0) {
				fileSizeString = "0k";
			} else {
				fileSizeString = df.format((double) fileS) + "B";
			}
			
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "K";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "M";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "G";
			
		}
		return fileSizeString;
	}

	// 取得文件夹中文件的个数
	public long getlist(File f) {
	
		long size = 0;
		File flist[] = f.listFiles();
		// Every entry is counted first. Each subfolder then adds its own count minus 1, so the
		// folder itself is not counted. For example, 2 files plus a folder holding 3 files gives 3
		// + 3 - 1 = 5.
		size = flist.length;
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getlist(flist[i]);
				size--;
			}
		}
		return size;
	}
	
	public long getlist(String strFilePath){

		long size = 0;
		try {
			File f = new File(strFilePath);
			File flist[] = f.listFiles();
			// An unreadable or missing path makes flist null, which is caught, and 0 is returned.
			size = flist.length;
			
			for (int i = 0; i < flist.length; i++) {
				if (flist[i].isDirectory()) {
					size = size + getlist(flist[i]);
					size--;
				}
			}
		
		} catch(Exception e) {
			e.printStackTrace();
		}
		return size;
		
	}
	
	/**
	 * Returns bare names, not paths, of top-level files ending "_res.cyvofen". An unreadable
	 * path gives an empty list.
	 */
	public ArrayList<String> getUnzipFailedFilelist(String strFilePath){
		ArrayList<String> fileList = new ArrayList<String>();
		try {
			File f = new File(strFilePath);
			File flist[] = f.listFiles();
			for (int i = 0; i < flist.length; i++) {
				if (!flist[i].isDirectory()) {
					String strFileName = flist[i].getName();
					if(!TextUtils.isEmpty(strFileName) && strFileName.endsWith("_res.cyvofen")) {
						fileList.add(strFileName);
					}
				}	
			}
		} catch(Exception e) {
			e.printStackTrace();
		} 
		return fileList;
	}
	
	public void moveMultiLayerFile(String strFilePath2, boolean bRadio) {
		try {
			if(!TextUtils.isEmpty(strFilePath2)) {
				// Paths with more than 12 "/"-separated parts are skipped, which bounds how deep
				// the recursion goes. For example, "/a/b" splits into "", "a" and "b", which is 3
				// parts.
				String strFileListCount[] = strFilePath2.split("/");
				if(strFileListCount.length > 12) {
					return;
				}
			}
			try {
				// While the app is studying or reviewing, each call sleeps 200 ms, once for every
				// file and folder visited.
				if(VeldetroApplication.getInstance().isbStudyOrReviewing()) {
					Thread.sleep(200);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			File f = new File(strFilePath2);
			// A path that is a plain file is moved directly, and the walk ends there.
			if(f.isFile()) {
				String strFileName = f.getAbsolutePath();
				if(!TextUtils.isEmpty(strFileName)) {
					moveFile(strFileName, bRadio);
					return;
				}
			} 
			File flist[] = f.listFiles();
			for (int i = 0; i < flist.length; i++) {
				if (!flist[i].isDirectory()) {
					String strFileName = flist[i].getAbsolutePath();
					if(!TextUtils.isEmpty(strFileName)) {
						moveFile(strFileName, bRadio);
					}
				} else {
					String strFileName = flist[i].getAbsolutePath();
					if(!TextUtils.isEmpty(strFileName)) {
						moveMultiLayerFile(strFileName, bRadio);
					}
				}
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		} catch (StackOverflowError e1) {
            e1.printStackTrace();
        } catch (OutOfMemoryError e2) {
        	e2.printStackTrace();
        	System.gc();
        }
	}
	
	public void moveFile(String strFilePath2, boolean bRadio) {
		double totalTime = System.currentTimeMillis();
		FileUtil fileUtils = new FileUtil();
		try {
			String strNewFilePath="";
			if(!bRadio) {
				if(!TextUtils.isEmpty(strFilePath2)) {
					// Trace for "/sd/000/a/b.jpg": iPos is 8, strFileName1 is "/sd/000/", iPos2 is
					// 7 and strFileName2 is "/a/b.jpg". "/000" is found at 3, so "/a/b.jpg", the
					// last folder plus the file name, becomes the path given to createFile2.
					int iPos = strFilePath2.lastIndexOf("/") -1;
					if(iPos > 0 && iPos < strFilePath2.length()) {
						String strFileName1 = strFilePath2.substring(0, iPos);
						int iPos2 = strFileName1.lastIndexOf("/");
						if(iPos2 > 0 && iPos2 < strFilePath2.length()) {
							String strFileName2 = strFilePath2.substring(iPos2, strFilePath2.length());
							if(!TextUtils.isEmpty(strFileName2)) {
								int iPos3 = strFilePath2.indexOf("/000");
								if(iPos3 > 0 && iPos3 < strFilePath2.length()) {
									String strPrePath = strFilePath2.substring(0, iPos3);
									if(!TextUtils.isEmpty(strPrePath)) {
										strNewFilePath = strFileName2;
										File fileMulitLayer = new File(strFilePath2);
										if(fileMulitLayer != null) {
											try {//移动文件到外部
												// renameTo moves the file to the File that
												// createFile2 builds from that tail. FileUtil's
												// cleanup of the old path runs only when the rename
												// succeeds.
												File file1 = fileUtils.createFile2(strNewFilePath);
												boolean bSuccess = fileMulitLayer.renameTo(file1);
												if(bSuccess) {
													fileUtils.deleteFileFolderOnFileExist(strFilePath2, bRadio);
												}
											} catch(Exception e1) {
												e1.printStackTrace();
											}
										}
									}
								}
							}
						}
						
					}
				} 
			} else {
				// When bRadio is true, the steps are the same except that the path must contain
				// "/111" instead of "/000".
				if(!TextUtils.isEmpty(strFilePath2)) {
					int iPos = strFilePath2.lastIndexOf("/") -1;
					if(iPos > 0 && iPos < strFilePath2.length()) {
						String strFileName1 = strFilePath2.substring(0, iPos);
						int iPos2 = strFileName1.lastIndexOf("/");
						if(iPos2 > 0 && iPos2 < strFilePath2.length()) {
							String strFileName2 = strFilePath2.substring(iPos2, strFilePath2.length());
							if(!TextUtils.isEmpty(strFileName2)) {
								int iPos3 = strFilePath2.indexOf("/111");
								if(iPos3 > 0 && iPos3 < strFilePath2.length()) {
									String strPrePath = strFilePath2.substring(0, iPos3);
									if(!TextUtils.isEmpty(strPrePath)) {
										strNewFilePath = strFileName2;
										File fileMulitLayer = new File(strFilePath2);
										if(fileMulitLayer != null) {
											try {//移动文件到外部
												File file1 = fileUtils.createFile2(strNewFilePath);
												boolean bSuccess = fileMulitLayer.renameTo(file1);
												if(bSuccess) {
													fileUtils.deleteFileFolderOnFileExist(strFilePath2, bRadio);
												}
											} catch(Exception e1) {
												e1.printStackTrace();
											}
										}
									}
								}
							}
						}
						
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} catch (StackOverflowError e1) {
            e1.printStackTrace();
        } catch (OutOfMemoryError e2) {
        	e2.printStackTrace();
        	System.gc();
        }
	}
}
