package com.veldetro.andriod.card.util.thread;

import com.veldetro.andriod.card.util.ConstantsUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LogBackupThread extends Thread {
	/**
	 * The instance is static and shared by every thread. 'HH' is the 24-hour clock, so runs at
	 * 01:05:00 and 13:05:00 on the same day get different file names.
	 */
	private static SimpleDateFormat logfile = new SimpleDateFormat("yyyy-MM-dd HHmmss");
	public String needWriteFiel="";//日志文件名
	public  String path="/data/data/com.vm.view/logs/";//日志文件夹路径
	
	
	private void isHavePath(String path){
		File file =new File(path);
		if(!file.exists())
			file.mkdirs();
	}
	@Override
	public void run() {


		String path1=ConstantsUtil.getSDAbsolutePath()+"cyvofen/";
		Date nowtime=new Date();
		needWriteFiel=logfile.format(nowtime);
		String name=String.format("%s.txt", needWriteFiel);
		try {
			// This creates the folder held in path1, where the log file goes, so the stream can open.
			isHavePath(path1);//看文件夹是否存在
			File file =new File(path1+name);//日志文件
			//用logcat导出指定Tag的Log
			ArrayList<String> commandLine = new ArrayList<String>();
			commandLine.add("logcat");
			// -d dumps the current buffer and exits, which lets the read loop reach end of stream.
			// -v time adds a timestamp, and -s silences tags not listed.
			commandLine.add("-d");
			commandLine.add("-v");
			commandLine.add("time");
			commandLine.add("-s");

			commandLine.add("DBDemo_DBHelper:I *:S");


			Process mLogcatProc = Runtime.getRuntime().exec(commandLine.toArray(new String[commandLine.size()]));
			BufferedReader  reader = new BufferedReader(new InputStreamReader(mLogcatProc.getInputStream()));
			FileOutputStream fos=new FileOutputStream(file);
			String line;//一行Log
			while ((line = reader.readLine()) != null) {
				line+="\r\n";//换行
				fos.write(line.getBytes());
			}
			fos.flush();//清空
			fos.close();//关闭
			reader.close();//关闭
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
