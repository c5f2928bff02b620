package com.veldetro.andriod.card.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The device's storage mount points as vold.fstab lists them ("dev_mount label mount_point part
 * sysfs_path"): the first is the internal SD card, the second the external one. Without the file
 * the internal one is the external storage directory and there is no external one.
 */
public class Dev_MountInfo {

	private static final String VOLD_FSTAB = "/system/etc/vold.fstab";

	private static Dev_MountInfo instance;

	private final ArrayList<DevInfo> devices = new ArrayList<DevInfo>();

	public static synchronized Dev_MountInfo getInstance() {
		if (instance == null) {
			instance = new Dev_MountInfo();
			instance.read();
		}
		return instance;
	}

	private void read() {
		File fstab = new File(VOLD_FSTAB);
		if (fstab.exists()) {
			try {
				BufferedReader reader = new BufferedReader(new FileReader(fstab));
				try {
					String line;
					while ((line = reader.readLine()) != null) {
						String[] parts = line.trim().split("\\s+");
						if (parts.length >= 5 && parts[0].equals("dev_mount")) {
							DevInfo info = new DevInfo();
							info.label = parts[1];
							info.mount_point = parts[2];
							info.path = parts[2];
							info.sysfs_path = parts[4];
							devices.add(info);
						}
					}
				} finally {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (devices.isEmpty()) {
			DevInfo info = new DevInfo();
			info.label = "sdcard";
			info.mount_point = Environment.getExternalStorageDirectory().getAbsolutePath();
			info.path = info.mount_point;
			devices.add(info);
		}
	}

	public DevInfo getInternalInfo() {
		return devices.get(0);
	}

	public DevInfo getExternalInfo() {
		return devices.size() > 1 ? devices.get(1) : new DevInfo();
	}

	public static class DevInfo {
		private String label;
		private String mount_point;
		private String path;
		private String sysfs_path;

		public String getLabel() {
			return label;
		}

		public String getMount_point() {
			return mount_point;
		}

		public String getPath() {
			return path;
		}

		public String getSysfs_path() {
			return sysfs_path;
		}
	}
}
