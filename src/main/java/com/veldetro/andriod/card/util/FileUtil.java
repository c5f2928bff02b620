/*
 * Creates, fills, unpacks and deletes files under a root path taken once from ConstantsUtil into
 * SDPATH, which nearly every method prefixes to the relative path it is given. The writeToSDPATH
 * methods copy a stream into a ".tmp" file and rename it to the final name only when at least one
 * byte arrived, returning the byte count or -1. Zip extraction resolves each entry against the
 * target folder through isInsideDir and drops entries that land outside it. Errors are mostly
 * printed and turned into false, -1 or a partial result rather than thrown, so callers must check
 * return values.
 */
package com.veldetro.andriod.card.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.download.DownloadJob;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class FileUtil {

	/**
	 * Root prefix for every relative path here; joins are plain string concatenation with no
	 * separator added, so callers' relative names must supply any slash the prefix lacks.
	 */
	public String SDPATH = null;

	/**
	 * Size in bytes of the copy buffer each stream method allocates per call; Unzip uses its own
	 * 4096-byte buffer instead.
	 */
	int BUFFER = 285184;

	public FileUtil() {
		SDPATH = ConstantsUtil.getSDAbsolutePath();
	}

	public String getSDPATH() {
		return SDPATH;
	}

	/**
	 * Creates each parent folder first, skipping empty segments, then the file. For "a/b/c.txt" it
	 * makes SDPATH/a and SDPATH/a/b, then SDPATH + "a/b/c.txt". createNewFile leaves an existing
	 * file untouched, and that file is still returned.
	 */
	public File createFile(String fileName) throws IOException {
		if (fileName.contains("/")) {
			String[] ids = fileName.split("/");
			int iCount = ids.length;
			String strFolder = SDPATH;
			for (int i = 0; i < iCount - 1; i++) {
				if (!TextUtils.isEmpty(ids[i])) {
					strFolder += "/" + ids[i];
					File dir = new File(strFolder);
					dir.mkdirs();
				}
			}
		}
		File file = new File(SDPATH + fileName);
		file.createNewFile();
		return file;
	}

	/**
	 * mkdir creates one level only and returns false when the folder exists or its parent is
	 * missing; the callers here ignore the result.
	 */
	public boolean createDir(String fileName) throws IOException {
		File dir = new File(SDPATH + fileName);
		boolean boolMkdir = dir.mkdir();
		return boolMkdir;
	}

	/**
	 * A zero-length file counts as missing, so an empty file left by an interrupted write is
	 * reported absent and will be written again.
	 */
	public boolean isExist(String fileName) {
		boolean bExist = false;
		try {
			File file = new File(SDPATH + fileName);
			bExist = file.exists();
            if(bExist){
                long fileLength = file.length();
                if(0 == fileLength){
                    bExist = false;
                }
            }
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}
		return bExist;
	}

	/**
	 * With a non-negative card id and a non-empty sub-path from ConstantsUtil, the file is looked
	 * up at strPath + subPath + fileName; otherwise at strPath + fileName. Every branch applies
	 * the same zero-length-means-missing rule as isExist.
	 */
	public boolean isMulitLayerFileExist(String strPath, String fileName,
			int iCardId) {
		long fileLength = 0;
		boolean bExist = false;
		if (iCardId >= 0) {
			String strPathMultiLayer = ConstantsUtil
					.getStrPathFromFileName(fileName);
			if (!TextUtils.isEmpty(strPathMultiLayer)) {
				bExist = (isExist(strPath + strPathMultiLayer + fileName));
			} else {
                File file = new File(SDPATH + strPath + fileName);
                bExist = file.exists();
                if(bExist){
                   fileLength = file.length();
                   if(0 == fileLength){
                	   bExist = false;
                   }
                }
			}
		} else {
			File file = new File(SDPATH + strPath + fileName);
            bExist = file.exists();
	        if(bExist){
	           fileLength = file.length();
	           if(0 == fileLength){
	        	   bExist = false;
	           }
	        }
		}
		return bExist;
	}

	/**
	 * File.length gives 0 for a missing file, so 0 here does not distinguish empty from absent.
	 */
	public long getFileLength(String fileName) {
		File file = new File(SDPATH + fileName);
		long fileLength = 0;
		fileLength = file.length();
		return fileLength;
	}

	/**
	 * Writes the data of the first zip entry only into path + fileName and returns the bytes
	 * written, or -1 when nothing was read. The target file is created before the archive is read,
	 * so a failure can leave an empty or partial file behind.
	 */
	public long unzipFileToSDPathFromInput(String path, String fileName,
			InputStream inputStream) {
		boolean boolWriteSuccess = false;
		long fileLength = 0;
		BufferedInputStream bufferedInputStream = null;
		ZipInputStream zipInputStream = null;
		OutputStream fileOut = null;
		try {
			byte[] buffer = new byte[BUFFER];
			createDir(path);
			int count = -1;
			File file = createFile(path + fileName);
			fileOut = new FileOutputStream(file);
			zipInputStream = new ZipInputStream(new BufferedInputStream(
					inputStream));
			// For an archive with no entries this is null, the next dereference throws, the catch
			// runs, and the result ends as -1.
			ZipEntry zipEntry = zipInputStream.getNextEntry();
			bufferedInputStream = new BufferedInputStream(zipInputStream);
			zipEntry.getSize();
			while ((count = bufferedInputStream.read(buffer)) != -1) {
				fileOut.write(buffer, 0, count);
				fileLength += count;
				boolWriteSuccess = true;
			}
			if (bufferedInputStream != null) {
				bufferedInputStream.close();
				bufferedInputStream = null;
			}
			if (zipInputStream != null) {
				zipInputStream.close();
				zipInputStream = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		} finally {
			try {
				// The caller's stream is closed here in every case, so it must not be reused after
				// this call.
				if (inputStream != null) {
					inputStream.close();
				}
				if (fileOut != null) {
					fileOut.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// -1 marks "no byte copied", including the empty-archive and exception paths.
		if (!boolWriteSuccess) {
			fileLength = -1;
		}
		return fileLength;
	}

	/**
	 * Extracts SDPATH + folder + zipFileName into folder, listing entries through a ZipInputStream
	 * but reading their data through ZipFile. Returns true once any byte is written or any entry
	 * already exists with non-zero length. The archive is deleted both after the entry loop
	 * finishes and after a failure.
	 */
	public boolean unZipWordZipFile(String folder, String zipFileName) {
		boolean bUnZipSuccess = false;
		double startTime = System.currentTimeMillis();
		File archive = new File(SDPATH + folder + zipFileName);
		ZipFile zipFile = null;
		ZipInputStream zipInput = null;
		InputStream input = null;
		OutputStream output = null;
		File outFile = null;
		try {
			zipFile = new ZipFile(archive);
			zipInput = new ZipInputStream(new FileInputStream(
					archive));
			int count = -1;
			byte[] buffer = new byte[BUFFER];
			ZipEntry entry = null;
			while ((entry = zipInput.getNextEntry()) != null) {
				String entryName = ConstantsUtil.replaceFileFix(entry.getName());
				String multiLayer = "";
				// Entries whose canonical path falls outside the extraction folder are skipped
				// silently.
				if (!isInsideDir(SDPATH + folder, new File(SDPATH + folder
						+ multiLayer + entryName))) {
					continue;
				}
				if (!isExist(folder + multiLayer + entryName)) {
					// Only names containing a dot are written as files; other entries never get
					// data written.
					if(!TextUtils.isEmpty(entryName) && entryName.contains(".")){
						outFile = createFile(folder + multiLayer + entryName);
						input = zipFile.getInputStream(entry);
						output = new FileOutputStream(outFile);
						BufferedInputStream buff = new BufferedInputStream(input);
						while ((count = buff.read(buffer)) != -1) {
							output.write(buffer, 0, count);
							bUnZipSuccess = true;
						}
						if (buff != null) {
							buff.close();
							buff = null;
						}
						if (input != null) {
							input.close();
							input = null;
						}
						if (output != null) {
							output.close();
							output = null;
						}
					} else {
						if(null != outFile){
							try {
								outFile.mkdir();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				} else {
					// An existing non-empty file is not rewritten but still counts toward success.
					bUnZipSuccess = true;
				}
			}
			if (zipInput != null) {
				zipInput.close();
				zipInput = null;
			}
			if (zipFile != null) {
				zipFile.close();
				zipFile = null;
			}
			// Reached after the loop regardless of whether any entry was written, so the archive
			// is deleted even if everything was skipped.
			if (archive != null) {
				archive.delete();
				archive = null;
			}
		} catch (ZipException e1) {
			bUnZipSuccess = false;
			e1.printStackTrace();
		} catch (IOException e1) {
			bUnZipSuccess = false;
			e1.printStackTrace();
		} catch (Exception e) {
			bUnZipSuccess = false;
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			bUnZipSuccess = false;
			e.printStackTrace();
			System.gc();
		}
		// After an exception the ZipFile and streams may still be open, so they are closed here
		// before the archive is deleted.
		if (!bUnZipSuccess) {
			closeQuietly(output);
			closeQuietly(input);
			closeQuietly(zipInput);
			if (zipFile != null) {
				try {
					zipFile.close();
					zipFile = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (archive != null) {
				archive.delete();
				archive = null;
			}
		}
		return bUnZipSuccess;
	}

	/**
	 * Copies the stream into path + fileName + ".tmp" and renames it to the final name only when
	 * at least one byte was read, so readers never see a half-written final file. An empty stream
	 * returns -1 and leaves the zero-length .tmp file. The returned count reflects bytes copied,
	 * not whether renameTo succeeded.
	 */
	public long writeToSDPATHFromInput(String path, String fileName,
			InputStream inputStream) {
		boolean boolWriteSuccess = false;
		long fileLength = 0;
		byte[] buffer = new byte[BUFFER];
		InputStream fileInput = inputStream;
		OutputStream fileOut = null;
		File file = null;
		try {
			createDir(path);
			int count = -1;
			file = createFile(path + fileName + ".tmp");
			fileOut = new FileOutputStream(file);
			while ((count = fileInput.read(buffer)) != -1) {
				fileOut.write(buffer, 0, count);
				fileLength += count;
				boolWriteSuccess = true;
			}
			fileOut.flush();
		} catch (Exception e) {
			e.printStackTrace();
			String strDetailMessage = e.getMessage();
			// Matches the operating system's out-of-space message text and raises an
			// application-wide flag so other code can react to a full device.
			if(!TextUtils.isEmpty(strDetailMessage) && strDetailMessage.contains("No space left on device")){
				VeldetroApplication.getInstance().setbNoSpaceLeftOnDevice(true);
			}
			boolWriteSuccess = false;
			// Removes the partial temporary file so a failed download leaves nothing under the
			// final or temporary name.
			DeleteFile2(path + fileName + ".tmp");
		} finally {
			if (fileInput != null) {
				try {
					fileInput.close();
					fileInput = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fileOut != null) {
				try {
					fileOut.close();
					fileOut = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
        if (!boolWriteSuccess) {
			fileLength = -1;
		} else {
			try {
				File name = new File(SDPATH + path + fileName);
				file.renameTo(name);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return fileLength;
	}
	
	/**
	 * Behaves exactly like the three-argument overload: same .tmp copy, rename, -1 rule and
	 * out-of-space flag.
	 */
	public long writeToSDPATHFromInput(String path, String fileName,
			InputStream inputStream, String strMultiLayer) {
		boolean boolWriteSuccess = false;
		long fileLength = 0;
		byte[] buffer = new byte[BUFFER];
		InputStream fileInput = inputStream;
		OutputStream fileOut = null;
		File file = null;
		try {
			createDir(path);
			int count = -1;
			file = createFile(path + fileName + ".tmp");
			fileOut = new FileOutputStream(file);
			while ((count = fileInput.read(buffer)) != -1) {
				fileOut.write(buffer, 0, count);
				fileLength += count;
				boolWriteSuccess = true;
			}
			fileOut.flush();
		} catch (Exception e) {
			e.printStackTrace();
			String strDetailMessage = e.getMessage();
			if(!TextUtils.isEmpty(strDetailMessage) && strDetailMessage.contains("No space left on device")){
				VeldetroApplication.getInstance().setbNoSpaceLeftOnDevice(true);
			}
			boolWriteSuccess = false;
			DeleteFile2(path + fileName + ".tmp");
		} finally {
			if (fileInput != null) {
				try {
					fileInput.close();
					fileInput = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fileOut != null) {
				try {
					fileOut.close();
					fileOut = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
        if (!boolWriteSuccess) {
			fileLength = -1;
		} else {
			try {
				File name = new File(SDPATH + path + fileName);
				file.renameTo(name);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return fileLength;
	}

	/**
	 * Same .tmp copy and rename as writeToSDPATHFromInput, plus progress reporting to the download
	 * job after chunks.
	 */
	public long writeToSDPATHFromAllZipFileInput(String path, String fileName,
			InputStream inputStream, DownloadJob downloadJob) {
		boolean boolWriteSuccess = false;
		long fileLength = 0;
		byte[] buffer = new byte[BUFFER];
		InputStream fileInput = inputStream;
		OutputStream fileOut = null;
		File file = null;
		try {
			createDir(path);
			int count = -1;
			file = createFile(path + fileName + ".tmp");
			fileOut = new FileOutputStream(file);
			int i = 0;
			while ((count = fileInput.read(buffer)) != -1) {
				fileOut.write(buffer, 0, count);
				fileLength += count;
				boolWriteSuccess = true;
				if (downloadJob != null) {
					// The running total is stored after every chunk, while listeners are notified
					// only after chunks 3, 6, 9 and so on.
					downloadJob.setiAllWordZipFileDownloadLength(fileLength);
					// notify on every third chunk
					if (i % 3 == 2) {
						downloadJob.notifyDownloadProgress();
					}
					i++;
				}
			}
			fileOut.flush();
			if (null != downloadJob) {
				// Sends the last progress update unless the final chunk already sent one. With 7
				// chunks notifications follow chunks 3 and 6, i ends at 7, 7 % 3 is 1, so one more
				// is sent; with 6 chunks i % 3 is 0 and none is added; with 0 chunks none is sent.
				if (i % 3 != 0) {
					downloadJob.notifyDownloadProgress();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			String strDetailMessage = e.getMessage();
			if(!TextUtils.isEmpty(strDetailMessage) && strDetailMessage.contains("No space left on device")){
				VeldetroApplication.getInstance().setbNoSpaceLeftOnDevice(true);
			}
			boolWriteSuccess = false;
			DeleteFile2(path + fileName + ".tmp");
		} finally {
			if (fileInput != null) {
				try {
					fileInput.close();
					fileInput = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fileOut != null) {
				try {
					fileOut.close();
					fileOut = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
        if (!boolWriteSuccess) {
			fileLength = -1;
		} else {
			try {
				File name = new File(SDPATH + path + fileName);
				file.renameTo(name);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return fileLength;
	}

	/**
	 * Decodes the stream as an image and re-encodes it as JPEG at quality 80. The returned value
	 * is the caller's iLength, not the bytes written, except -1 when decoding yields no bitmap.
	 * The file is created before decoding, so a failed decode leaves an empty file that isExist
	 * reports as absent.
	 */
	public long writeToBufferFromInput(String path, String fileName,
			int iLength, InputStream inputStream) {
		double startTime = System.currentTimeMillis();
		try {
			createDir(path);
			File file = createFile(path + fileName);
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
			if (null == bitmap) {
				return -1;
			}
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return iLength;
	}

	/**
	 * Extracts every entry under SDPATH + path; the return is true when the archive held at least
	 * one entry.
	 */
	public boolean unzipdirToSDPathFromInput(String path, InputStream fis) {
		boolean bUnZip = false;
		try {
			bUnZip = Unzip(fis, SDPATH + path);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bUnZip;
	}

	/**
	 * Each entry is handled in its own try, so one bad or outside entry is logged and skipped
	 * while the rest are still extracted. Closing zis also closes the caller's stream, but only
	 * when the loop ends without an exception.
	 */
	private static boolean Unzip(InputStream fis, String targetDir) {
		boolean bUnZip = false;
		ZipInputStream zis = null;
		try {
			zis = new ZipInputStream(new BufferedInputStream(fis));

			ZipEntry entry = null;
			while ((entry = zis.getNextEntry()) != null) {
				try {
					int size;
					int BUFFER_SIZE = 4096;
					byte[] data = new byte[BUFFER_SIZE];

					boolean bDirectory = entry.isDirectory();
					String strEntry = entry.getName();
					// Plain concatenation, so targetDir must end with a separator for entries to
					// land inside it.
					File entryFile = new File(targetDir + strEntry);
					if (!isInsideDir(targetDir, entryFile)) {
						throw new IOException("Entry outside target dir: " + strEntry);
					}

					if (bDirectory) {
						entryFile.mkdirs();
					} else {
						File entryDir = new File(entryFile.getParent());
						if (!entryDir.exists()) {
							entryDir.mkdirs();
						}
						FileOutputStream fos = new FileOutputStream(entryFile);
						BufferedOutputStream dest = new BufferedOutputStream(
								fos, BUFFER_SIZE);
						try {
							while ((size = zis.read(data, 0, BUFFER_SIZE)) != -1) {
								dest.write(data, 0, size);
							}
							dest.flush();
							dest.close();
						} catch (Exception ex) {
							// Closes the file before rethrowing to the per-entry catch, which logs
							// the error and moves to the next entry.
							fos.close();
							throw ex;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// an entry counts even when writing it failed
				bUnZip = true;
			}
			zis.close();
			zis = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bUnZip;
	}

	/**
	 * Compares canonical paths so ".." segments and symbolic links are resolved before the check.
	 * When baseDir lacks a trailing "/", its parent becomes the base: for "/sd/app/words" the base
	 * is "/sd/app", so "/sd/app/other/x" passes. With "/sd/app/words/" an entry "../x" resolves to
	 * "/sd/app/x", which fails the check.
	 */
	private static boolean isInsideDir(String baseDir, File file) throws IOException {
		File base = new File(baseDir);
		if (!baseDir.endsWith("/") && base.getParentFile() != null) {
			base = base.getParentFile();
		}
		String basePath = base.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		// Appending the separator keeps "/sd/app/words2" from matching a base of "/sd/app/words".
		String basePrefix = basePath.endsWith(File.separator) ? basePath
				: basePath + File.separator;
		return filePath.equals(basePath) || filePath.startsWith(basePrefix);
	}

	/**
	 * Closes when non-null and logs, rather than throws, any IOException, so cleanup can continue
	 * with the next resource.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Takes a full path with no SDPATH prefix, unlike DeleteFile2; returns false when the file is
	 * missing or the delete fails.
	 */
	public boolean DeleteFile(String path) {
		File file = new File(path);
		boolean bSuccess = false;
		if (file.exists()) {
			bSuccess = file.delete();
		}
		return bSuccess;
	}

	/**
	 * Resolves the path under SDPATH; a missing file or a failed delete gives false.
	 */
	public boolean DeleteFile2(String path) {
		boolean bSuccess = false;
		try {
			File file = new File(SDPATH + path);
			if (file.exists()) {
				bSuccess = file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bSuccess;
	}

	/**
	 * Same folder-then-file creation as createFile, but rooted at SDPATH + "cyvofen" + "/".
	 */
	public File createFile2(String fileName) throws IOException {
		if (fileName.contains("/")) {
			String[] ids = fileName.split("/");
			int iCount = ids.length;
			String strFolder = SDPATH + "cyvofen" + "/";
			for (int i = 0; i < iCount - 1; i++) {
				if (!TextUtils.isEmpty(ids[i])) {
					strFolder += "/" + ids[i];
					File dir = new File(strFolder);
					dir.mkdirs();
				}
			}
		}
		File file = new File(SDPATH + "cyvofen" + "/" + fileName);
		file.createNewFile();
		return file;
	}

	/**
	 * Deletes the path, then climbs to its parent and repeats while that parent still contains
	 * "/000/" (bRadio false) or "/111/" (bRadio true). File.delete removes a directory only when
	 * it is empty, so folders with remaining content stay, yet the climb continues. For
	 * "/sd/x/000/a/b.jpg" with false: b.jpg is deleted, then "/sd/x/000/a" if empty; the next
	 * parent "/sd/x/000" has no trailing slash, so it does not contain "/000/" and the climb stops
	 * there.
	 */
	public void deleteFileFolderOnFileExist(String strFilePath, boolean bRadio) {
		if (!bRadio) {
			try {
				boolean bSuccess = false;
				File f = new File(strFilePath);
				if (f.isFile()) {
					bSuccess = f.delete();
				} else if (f.isDirectory()) {
					bSuccess = f.delete();
				}
				int iPos = strFilePath.lastIndexOf("/");
				if (iPos > 0 && iPos < strFilePath.length()) {
					String strPath = strFilePath.substring(0, iPos);
					if (strPath.contains("/000/")) {
						deleteFileFolderOnFileExist(strPath, bRadio);
					} else {
						return;
					}
				} else {
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (StackOverflowError e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				System.gc();
			}
		} else {
			try {
				boolean bSuccess = false;
				File f = new File(strFilePath);
				if (f.isFile()) {
					bSuccess = f.delete();
				} else if (f.isDirectory()) {
					bSuccess = f.delete();
				}
				int iPos = strFilePath.lastIndexOf("/");
				if (iPos > 0 && iPos < strFilePath.length()) {
					String strPath = strFilePath.substring(0, iPos);
					if (strPath.contains("/111/")) {
						deleteFileFolderOnFileExist(strPath, bRadio);
					} else {
						return;
					}
				} else {
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (StackOverflowError e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				System.gc();
			}
		}
	}
}
