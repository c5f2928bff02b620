package com.veldetro.andriod.card.View;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.widget.Button;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.manage.TypeWriteVideoPlayManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;

public class ExamplePattern8View extends ExamplePatternView {
    public Button examplePattern8TextViewSentenceButtonPlay;
    public MyExampleImageView imageView1;

    public int iWordLength = 0;
    public int iCurWriteIndex = 0;
    public String strNeedWriteWord = "";
    private AnimationDrawable animationDrawable = null;

    private String produceDisplayUnderLine(boolean bAllWord) {
        String strDisplay = "";
        if (bAllWord) {
            strDisplay = strNeedWriteWord;
        }
        // 常规正常的下划线显示
        else {
            // 防错--iWordLength是例句总长度；iCurWriteIndex是当前写到(想要写)的位置，两者比较，需要防错处理
            if ((iWordLength > 0) && (iCurWriteIndex < iWordLength)) {
                if (!TextUtils.isEmpty(strNeedWriteWord)) {
                    // Returns the part not yet written. For example, with strNeedWriteWord
                    // "apple", iWordLength 5 and iCurWriteIndex 2, this gives "ple". Once the
                    // index reaches the length, the result is empty.
                    strDisplay = strNeedWriteWord.substring(iCurWriteIndex,
                            iWordLength);
                }
            }
        }

        return strDisplay;
    }

    public void playTypeMusic() {
        TypeWriteVideoPlayManager.getInstance().initMediaPlayer();
        TypeWriteVideoPlayManager.getInstance().playsentence();
    }

    private void playErrorMusic() {
    }

    @Override
    public void playAnmi() {
        try {
            if (examplePattern8TextViewSentenceButtonPlay != null) {
                // This has its own try, so a failed resource load still lets the current
                // background be fetched and animated below.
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
                // Stop the previous animation before dropping its reference, so it does not keep
                // running detached from the button.
                if (animationDrawable != null) {
                    animationDrawable.stop();
                    animationDrawable = null;
                }
                // Setting the background resource above creates a new drawable, so it is fetched
                // again here. If the background is not an AnimationDrawable, the cast throws and
                // the outer catch handles it.
                animationDrawable = (AnimationDrawable) examplePattern8TextViewSentenceButtonPlay
                        .getBackground();
                if (animationDrawable != null) {
                    // start() has no effect on an animation that is already running, so it is
                    // stopped first to restart from the first frame.
                    animationDrawable.stop();
                    animationDrawable.start();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // After running out of memory, ask for a collection so that later drawable loads have
            // room.
            System.gc();
        }
    }

    @Override
    public void stopPlayAnim() {
        try {
            // The idle icon is restored only if playAnmi has set an animation. Otherwise the
            // background is left unchanged.
            if (animationDrawable != null) {
                animationDrawable.stop();
                try {
                    if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                        examplePattern8TextViewSentenceButtonPlay
                                .setBackgroundResource(R.drawable.iph_review_item_speak1);
                    } else {
                        examplePattern8TextViewSentenceButtonPlay
                                .setBackgroundResource(R.drawable.iph_review_item_speak1_night);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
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

    @Override
    public boolean refreshStudyTips(boolean bBottomIn, boolean bClick) {
        return false;
    }

    @Override
    public void restoreBmpDisplay(String strBmpPath) {
        if (problemRecord != null) {
            String strAbsoultePath = ConstantsUtil.getSDAbsolutePath()+ "cyvofen/";
            // Restore only when the given path refers to this problem's example image.
            if (strBmpPath.contains(problemRecord.getExampleRecord().getStrImagePath())) {
                String strImagePath = ConstantsUtil.replaceFileFix(problemRecord.getExampleRecord().getStrImagePath());
                // 升级包路径要重新拼凑
                FileUtil fileUtils = new FileUtil();
                String strSDPath = "cyvofen/";
                if (problemRecord != null && problemRecord.getExampleRecord() != null) {
                    // If the image is not at the flat path, prefix the nested directory derived
                    // from its file name.
                    if (!fileUtils.isExist(strSDPath + strImagePath)) {
                        String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strImagePath);
                        strImagePath = strPathMultiLayer + strImagePath;
                    }
                }
                ConstantsUtil.setImageViewBigImage(imageView1, strAbsoultePath
                        + strImagePath, iScreenWidth, iScreenHeight);
            }
        }
    }
}
