/*
 * run() waits on the task's monitor until start() or stop(), then reads the microphone buffer by
 * buffer while bListening holds, writing each buffer as 16-bit little-endian PCM and sending a
 * partial result with its RMS volume and a running buffer count. stop() clears bListening, so the
 * loop ends and the final bundle carries the topic id; an exception during recording ends in
 * onError(ERROR_RECORD) instead.
 */
package com.veldetro.andriod.card.voice;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;

import java.io.FileOutputStream;

/**
 * The speech recognizer's task, run on its own thread: between start() and stop() it records the
 * microphone (16 kHz mono) into the topic's voice file and reports the volume as partial results;
 * stop() reports the final result. The decoder library is not in this build, so the hypothesis
 * it reports is empty.
 */
public class RecognizerTask implements Runnable {

	public static final int ERROR_RECORD = 1;
	private static final int RATE = 16000;

	private RecognitionListener listener;
	private int iTopicId;
	private String strVoiceFilePath;
	private volatile boolean bListening;
	private volatile boolean bDone;

	public void setRecognitionListener(RecognitionListener listener) {
		this.listener = listener;
	}

	public void setTopicId(int iTopicId, String strVoiceFilePath) {
		this.iTopicId = iTopicId;
		this.strVoiceFilePath = strVoiceFilePath;
	}

	public synchronized void start() {
		bListening = true;
		notifyAll();
	}

	public synchronized void stop() {
		bListening = false;
		bDone = true;
		notifyAll();
	}

	public void run() {
		synchronized (this) {
			// The flags are checked under the lock, so a start or stop that comes before run() is
			// not missed; a stop first makes run() return without recording.
			while (!bListening && !bDone) {
				try {
					wait();
				} catch (InterruptedException e) {
					return;
				}
			}
		}
		if (bDone) {
			return;
		}
		AudioRecord record = null;
		FileOutputStream out = null;
		try {
			// At least 4096 bytes; the short buffer holds half as many samples, so the byte copy
			// fits exactly.
			int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT), 4096);
			record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
			record.startRecording();
			if (strVoiceFilePath != null) {
				out = new FileOutputStream(strVoiceFilePath);
			}
			short[] buf = new short[size / 2];
			byte[] bytes = new byte[size];
			int count = 0;
			while (bListening) {
				int n = record.read(buf, 0, buf.length);
				// On zero or a negative error code from read, wait 20 ms and try again until
				// stopped.
				if (n <= 0) {
					Thread.sleep(20);
					continue;
				}
				long sum = 0;
				for (int i = 0; i < n; i++) {
					// The sum of squares is kept in a long; samples 3 and -4 give sqrt(25 / 2) ≈
					// 3.54 as the volume.
					sum += (long) buf[i] * buf[i];
					bytes[2 * i] = (byte) buf[i];
					bytes[2 * i + 1] = (byte) (buf[i] >> 8);
				}
				if (out != null) {
					out.write(bytes, 0, 2 * n);
				}
				count++;
				Bundle b = new Bundle();
				b.putString("hyp", "");
				b.putDouble("volume", Math.sqrt(sum / (double) n));
				b.putInt("recordBuffSizeCount", count);
				if (listener != null) {
					listener.onPartialResults(b);
				}
			}
			// Reached only when the loop ends through stop(), not after an exception.
			Bundle b = new Bundle();
			b.putString("hyp", "");
			b.putInt("topicId", iTopicId);
			if (listener != null) {
				listener.onResults(b);
			}
		} catch (Exception e) {
			if (listener != null) {
				listener.onError(ERROR_RECORD);
			}
		} finally {
			if (record != null) {
				record.release();
			}
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
