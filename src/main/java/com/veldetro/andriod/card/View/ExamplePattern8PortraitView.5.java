package com.veldetro.andriod.card.View;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.widget.Button;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.manage.TypeWriteVideoPlayManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;

public class ExamplePattern8PortraitView extends ExamplePatternView {

	public int iWordLength = 0;

	public MyExampleImageView imageView1;

	public Button examplePattern8TextViewSentenceButtonPlay;

	private AnimationDrawable animationDrawable;

	public int iCurWriteIndex = 0;
	public String strNeedWriteWord = "";

	/**
	 * Returns the whole word, or the part of it that is still to be written.
	 */
	private String produceDisplayUnderLine(boolean bAllWord) {
		String strDisplay = "";
		if (bAllWord) {
			strDisplay = strNeedWriteWord;
		} else {
			// Returns an empty string when the length is not positive, when the index has reached
			// the length (the word is fully written), or when the word is empty. For example,
			// "apple" with length 5 and index 2 gives "ple".
			if (iWordLength <= 0)
				;
			else if (iCurWriteIndex >= iWordLength)
				;
			else if (TextUtils.isEmpty(strNeedWriteWord))
				;
			else {
				strDisplay = strNeedWriteWord.substring(iCurWriteIndex,
						iWordLength);
			}
		}
		return strDisplay;
	}

	public void playTypeMusic() {
		// The player is initialised before each sentence playback.
		TypeWriteVideoPlayManager.getInstance().initMediaPlayer();
		TypeWriteVideoPlayManager.getInstance().playsentence();
	}

	@Override
	public void playAnmi() {
		try {
			if (examplePattern8TextViewSentenceButtonPlay != null) {
				try {
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						examplePattern8TextViewSentenceButtonPlay
								.setBackgroundResource(R.drawable.play_anim);
					} else {
						examplePattern8TextViewSentenceButtonPlay
								.setBackgroundResource(R.drawable.play_anim_night);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}

				// Stop the previous animation before replacing the reference, so it does not keep
				// running unseen.
				if (animationDrawable != null) {
					animationDrawable.stop();
					animationDrawable = null;
				}

				// The cast relies on the background just set being an animation; any failure is
				// caught by the outer handlers.
				animationDrawable = (AnimationDrawable) examplePattern8TextViewSentenceButtonPlay
						.getBackground();
				if (animationDrawable != null) {
					animationDrawable.stop();
					// Stopping first makes start() replay from the first frame, since start() does
					// nothing on an animation that is already running.
					animationDrawable.start();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}
	}

	@Override
	public void stopPlayAnim() {
		try {
			// The speaker icon is only restored if an animation was started earlier.
			if (animationDrawable != null) {
				animationDrawable.stop();
				try {
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						examplePattern8TextViewSentenceButtonPlay
								.setBackgroundResource(R.drawable.iph_review_item_speak1);
					} else {
						examplePattern8TextViewSentenceButtonPlay
								.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait_circle_night);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}

	}

	@Override
	public void canPlayNotify() {
		try {
			if (animationDrawable != null) {
				animationDrawable.stop();
			}

			examplePattern8TextViewSentenceButtonPlay
					.setBackgroundResource(R.drawable.iph_review_item_speak4);

		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}
	}

	private void playErrorMusic() {

	}

	@Override
	public boolean refreshStudyTips(boolean bBottomIn, boolean bClick) {
		return false;
	}

	@Override
	public void restoreBmpDisplay(String strBmpPath) {
		if (problemRecord != null) {
			String strAbsoultePath = ConstantsUtil.getSDAbsolutePath()
					+ "cyvofen/";
			// Only redraw when the given path refers to this record's example image.
			if (strBmpPath.contains(problemRecord.getExampleRecord()
					.getStrImagePath())) {

				String strImagePath = ConstantsUtil.replaceFileFix(problemRecord
						.getExampleRecord().getStrImagePath());

				FileUtil fileUtils = new FileUtil();
				String strSDPath = "cyvofen/";
				// Fall back to the multi-layer folder path when the flat path does not exist
				if (problemRecord != null
						&& problemRecord.getExampleRecord() != null
						&& !fileUtils.isExist(strSDPath + strImagePath)) {
					String strPathMultiLayer = ConstantsUtil
							.getStrPathFromFileName(strImagePath);
					strImagePath = strPathMultiLayer + strImagePath;
				}

				// The full path is the SD root, then "cyvofen/", then the relative image path.
				ConstantsUtil.setImageViewBigImageInPortrait2(imageView1,
						strAbsoultePath + strImagePath, iScreenWidth,
						iScreenHeight);
			}
		}
	}
}
