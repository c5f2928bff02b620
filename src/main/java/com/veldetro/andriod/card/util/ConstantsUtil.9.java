package com.veldetro.andriod.card.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.widget.ImageView;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.EythmRecord;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.apache.commons.codec.digest.DigestUtils;

public class ConstantsUtil {

    /**
     * Separator used by getAllEythmInWord; it is not final, and changing it changes how every
     * entry is split.
     */
    public static String DEF_ETYMA = "\u2192";

    /**
     * Decodes the first path and falls back to the second when decoding returns null or throws. If
     * neither decodes, the view is left as it was.
     */
    public static void setImageButtonTaobaoImageInIndexPage(ImageView imageView,
															String taobaoJpgImageFilePath, String taobaoPicFilePath, int mDisplayWidth, int mDisplayHeigh,boolean boo) {
        double dStartTime = System.currentTimeMillis();
        Bitmap mbitImage = null;
        try {
            mbitImage = BitmapFactory.decodeFile(taobaoJpgImageFilePath);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mbitImage == null) {
            try {
                mbitImage = BitmapFactory.decodeFile(taobaoPicFilePath);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mbitImage != null) {

            if(boo){
                int mBitmapWidth = mbitImage.getWidth();
                int mBitmapHeight = mbitImage.getHeight();
                if (mBitmapWidth > 0 && mBitmapHeight > 0) {
                    Matrix matrix = new Matrix();

                    // The scale depends only on display width: 1.04 from 960 up, 0.5 at 480 or
                    // below, else 0.75. At width 720 a 400x200 image becomes 300x150.
                    float mwS = (float) 0.75;
                    if (mDisplayWidth >= 960) {
                        mwS = (float) 1.04;
                    } else if (mDisplayWidth <= 480) {
                        mwS = (float) 0.50;
                    }
                    matrix.postScale(mwS, mwS);
                    Bitmap resizeBmp = null;
                    try {
                        resizeBmp = Bitmap.createBitmap(mbitImage, 0, 0, mBitmapWidth, mBitmapHeight, matrix, true);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        System.gc();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The original is recycled only after the scaled copy is on the view; if
                    // scaling failed, the original is shown instead and must stay alive.
                    if (resizeBmp != null) {
                        imageView.setImageBitmap(resizeBmp);
                        if (mbitImage != null) {
                            mbitImage.recycle();
                        }
                    } else {
                        imageView.setImageBitmap(mbitImage);
                    }
                }
            }else{
                imageView.setImageBitmap(mbitImage);
            }

        }
    }

    /**
     * Returns true when the file could not be shown for any reason other than running out of
     * memory, in which case the placeholder drawable is shown. Returns false on success or on
     * OutOfMemoryError.
     */
    public static boolean setImageViewDeformationImageInDoExample(
            ImageView imageView, String jpgImageFilePath, int mDisplayWidth,
            int mDisplayHeight) {
        double dStartTime = System.currentTimeMillis();
        boolean fileNotFount = false;
        boolean notEnthMemory = false;
        Bitmap mbitImage = null;
        try {
            mbitImage = BitmapFactory.decodeFile(jpgImageFilePath);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
            notEnthMemory = true;
        } catch (Exception e) {
            e.printStackTrace();
            fileNotFount = true;
        }
        if (mbitImage != null) {
            int mBitmapWidth = mbitImage.getWidth();
            int mBitmapHeight = mbitImage.getHeight();
            // Images are only shrunk, never enlarged, so that their width is at most 40 percent of
            // display width, keeping the aspect ratio. At width 1080 the limit is 432, so 864x600
            // becomes 432x300.
            if ((float) mBitmapWidth > (float) mDisplayWidth * (float) 0.4) {
                Matrix matrix = new Matrix();
                float mwS = (float) mDisplayWidth * (float) 0.4
                        / (float) mBitmapWidth;
                matrix.postScale(mwS, mwS);
                Bitmap resizeBmp = null;
                try {
                    resizeBmp = Bitmap.createBitmap(mbitImage, 0, 0,
                            mBitmapWidth, mBitmapHeight, matrix, true);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    System.gc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (resizeBmp != null) {
                    imageView.setImageBitmap(resizeBmp);
                    if (mbitImage != null) {
                        mbitImage.recycle();
                    }
                } else {
                    imageView.setImageBitmap(mbitImage);
                }
            } else {
                imageView.setImageBitmap(mbitImage);
            }
        } else {
            // Decoding a missing or unreadable file returns null instead of throwing, so a null
            // here counts as not found unless the failure was memory.
            if (notEnthMemory == false) {
                fileNotFount = true;
            }
            try {
                // The placeholder goes through the same size limit as the file image; if it also
                // fails, the view is untouched but the flag is still returned.
                mbitImage = BitmapFactory.decodeResource(
                        imageView.getResources(),
                        R.drawable.example_not_image_background);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mbitImage != null) {
                int mBitmapWidth = mbitImage.getWidth();
                int mBitmapHeight = mbitImage.getHeight();
                if ((float) mBitmapWidth > (float) mDisplayWidth * (float) 0.4) {
                    Matrix matrix = new Matrix();
                    float mwS = (float) mDisplayWidth * (float) 0.4
                            / (float) mBitmapWidth;
                    matrix.postScale(mwS, mwS);
                    Bitmap resizeBmp = null;
                    try {
                        resizeBmp = Bitmap.createBitmap(mbitImage, 0, 0,
                                mBitmapWidth, mBitmapHeight, matrix, true);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        System.gc();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (resizeBmp != null) {
                        imageView.setImageBitmap(resizeBmp);
                        if (mbitImage != null) {
                            mbitImage.recycle();
                        }
                    } else {
                        imageView.setImageBitmap(mbitImage);
                    }
                } else {
                    imageView.setImageBitmap(mbitImage);
                }
            }
        }
        return fileNotFount;
    }

    /**
     * Same flow and return value as setImageViewDeformationImageInDoExample, but the bound is 10
     * percent of display height. At height 1920 the limit is 192, so 300x384 becomes 150x192.
     */
    public static boolean setImageViewDeformationImageInDoExampleInPortrait(
            ImageView imageView, String jpgImageFilePath, int mDisplayWidth,
            int mDisplayHeight) {
        double dStartTime = System.currentTimeMillis();
        boolean fileNotFount = false;
        boolean notEnthMemory = false;
        Bitmap mbitImage = null;
        try {
            mbitImage = BitmapFactory.decodeFile(jpgImageFilePath);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
            notEnthMemory = true;
        } catch (Exception e) {
            e.printStackTrace();
            fileNotFount = true;
        }
        if (mbitImage != null) {
            int mBitmapWidth = mbitImage.getWidth();
            int mBitmapHeight = mbitImage.getHeight();
            if ((float) mBitmapHeight > (float) mDisplayHeight * (float) 0.1) {
                Matrix matrix = new Matrix();
                float mwS = (float) mDisplayHeight * (float) 0.1
                        / (float) mBitmapHeight;
                matrix.postScale(mwS, mwS);
                Bitmap resizeBmp = null;
                try {
                    resizeBmp = Bitmap.createBitmap(mbitImage, 0, 0,
                            mBitmapWidth, mBitmapHeight, matrix, true);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    System.gc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (resizeBmp != null) {
                    imageView.setImageBitmap(resizeBmp);
                    if (mbitImage != null) {
                        mbitImage.recycle();
                    }
                } else {
                    imageView.setImageBitmap(mbitImage);
                }
            } else {
                imageView.setImageBitmap(mbitImage);
            }
        } else {
            if (notEnthMemory == false) {
                fileNotFount = true;
            }
            try {
                mbitImage = BitmapFactory.decodeResource(
                        imageView.getResources(),
                        R.drawable.example_not_image_background);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mbitImage != null) {
                int mBitmapWidth = mbitImage.getWidth();
                int mBitmapHeight = mbitImage.getHeight();
                if ((float) mBitmapHeight > (float) mDisplayHeight * (float) 0.1) {
                    Matrix matrix = new Matrix();
                    float mwS = (float) mDisplayHeight * (float) 0.1
                            / (float) mBitmapHeight;
                    matrix.postScale(mwS, mwS);
                    Bitmap resizeBmp = null;
                    try {
                        resizeBmp = Bitmap.createBitmap(mbitImage, 0, 0,
                                mBitmapWidth, mBitmapHeight, matrix, true);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        System.gc();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (resizeBmp != null) {
                        imageView.setImageBitmap(resizeBmp);
                        if (mbitImage != null) {
                            mbitImage.recycle();
                        }
                    } else {
                        imageView.setImageBitmap(mbitImage);
                    }
                } else {
                    imageView.setImageBitmap(mbitImage);
                }
            }
        }
        return fileNotFount;
    }

    /**
     * Text from the first DEF_ETYMA marker onward is ignored; the rest is split on "+" into parts.
     * Null or empty input gives an empty list.
     */
    public static ArrayList<EythmRecord> getAllEythmInWord(String word) {
        ArrayList<EythmRecord> strEythmArrayList = new ArrayList<EythmRecord>();
        if (!TextUtils.isEmpty(word)) {
            String strNewEythm = word;
            int labelPosition = word.indexOf(ConstantsUtil.DEF_ETYMA);
            if (labelPosition >= 0 && labelPosition < word.length()) {
                strNewEythm = word.substring(0, labelPosition);
            }
            String[] strEythmArray = strNewEythm.split("\\+");
            try {
                for (int i = 0; i < strEythmArray.length; i++) {
                    String strWord = strEythmArray[i];
                    if (strWord != null && strWord.length() != 0) {
                        int strLength = strWord.length();
                        int englishLength = strLength;
                        // Each part splits at the first character that is not an ASCII letter, a
                        // hyphen or a space: the run before it is the word and the rest is its
                        // meaning.
                        for (int j = 0; j < strLength; j++) {
                            char c = strWord.charAt(j);
                            if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                                    || (c == '-') || (c == ' '))) {
                                englishLength = j;
                                break;
                            }
                        }
                        // For example "re再+view看" gives two records, (re, 再) and (view, 看). A part
                        // made only of letters gets a word and no meaning.
                        if (englishLength != strLength) {
                            EythmRecord eythm = new EythmRecord();
                            eythm.setStrWord(strWord.substring(0, englishLength)
                                    .trim());
                            eythm.setStrWordMean(strWord.substring(englishLength, strLength).trim());
                            strEythmArrayList.add(eythm);
                        } else {
                            EythmRecord eythm = new EythmRecord();
                            eythm.setStrWord(strWord.trim());
                            strEythmArrayList.add(eythm);
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strEythmArrayList;
    }

    /**
     * Compresses at JPEG quality 100. The bytes are written during compress, so recycling before
     * toByteArray is allowed, but recycle must never move above compress. A null bitmap throws.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp,
                                        final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Appends the current milliseconds, so two calls with the same type within one millisecond
     * return the same string. A null type gives the milliseconds alone.
     */
    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : (type + System.currentTimeMillis());
    }

    /**
     * Stretches only the width to the display width and keeps the height, so the aspect ratio
     * changes: a 320 wide bitmap on a 720 display gets x scale 2.25. Returns null for null or
     * zero-size input or when scaling fails. The source is never recycled here.
     */
    public static Bitmap getWeixinFenxiangBitmap(Bitmap resourceBitmap, int mDisplayWidth, int mDisplayHeight) {
        double dStartTime = System.currentTimeMillis();
        Bitmap resizeBmp = null;
        if (resourceBitmap != null) {
            int mBitmapWidth = resourceBitmap.getWidth();
            int mBitmapHeight = resourceBitmap.getHeight();
            if (mBitmapWidth > 0 && mBitmapHeight > 0) {
                Matrix matrix = new Matrix();
                float mwS = (float) mDisplayWidth / (float) mBitmapWidth;
                float mhS = 1;
                matrix.postScale(mwS, mhS);
                try {
                    resizeBmp = Bitmap.createBitmap(resourceBitmap, 0, 0,
                            mBitmapWidth, mBitmapHeight, matrix, true);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    System.gc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return resizeBmp;
    }

    public static String randomWord() {
        String strWord = "a";
        double len = Math.random();
        // Reduces a value in 0 to 999999 modulo 26. Since 1000000 is 26 times 38461 plus 14,
        // results 0 to 13, that is a to n, come up once more than the others.
        int getLen = (int) (len * 1000000);
        int getRan = getLen % 26;
        switch (getRan) {
            case 0:
                strWord = "a";
                break;
            case 1:
                strWord = "b";
                break;
            case 2:
                strWord = "c";
                break;
            case 3:
                strWord = "d";
                break;
            case 4:
                strWord = "e";
                break;
            case 5:
                strWord = "f";
                break;
            case 6:
                strWord = "g";
                break;
            case 7:
                strWord = "h";
                break;
            case 8:
                strWord = "i";
                break;
            case 9:
                strWord = "j";
                break;
            case 10:
                strWord = "k";
                break;
            case 11:
                strWord = "l";
                break;
            case 12:
                strWord = "m";
                break;
            case 13:
                strWord = "n";
                break;
            case 14:
                strWord = "o";
                break;
            case 15:
                strWord = "p";
                break;
            case 16:
                strWord = "q";
                break;
            case 17:
                strWord = "r";
                break;
            case 18:
                strWord = "s";
                break;
            case 19:
                strWord = "t";
                break;
            case 20:
                strWord = "u";
                break;
            case 21:
                strWord = "v";
                break;
            case 22:
                strWord = "w";
                break;
            case 23:
                strWord = "x";
                break;
            case 24:
                strWord = "y";
                break;
            case 25:
                strWord = "z";
                break;
        }
        return strWord;
    }

    public static String replaceChineseToEnglish(String wordType) {
        String strNewWrodType = "";
        if (!TextUtils.isEmpty(wordType)) {
            // Every occurrence of each Chinese part-of-speech name is replaced and other text is
            // kept. Null or empty input gives an empty string.
            strNewWrodType = wordType.replaceAll("介词", "prep.").replaceAll("代词", "pron.")
					.replaceAll("名词", "n.").replaceAll("动词", "v.").replaceAll("连词", "conj.")
            		.replaceAll("形容词", "adj.").replaceAll("副词", "adv.").replaceAll("冠词", "art.")
            		.replaceAll("数词", "num.").replaceAll("感叹词", "int.");
        }
        return strNewWrodType;
    }

    /**
     * 从文件名获取路径。算法为每三个字符分割成四组加000/字符串
     */
    public static String getStrPathFromFileName(String strFileName) {
        double dStartTime = System.currentTimeMillis();
        String strPath = "";
        try {
            boolean isMUlitPlayer = true;
            if (!TextUtils.isEmpty(strFileName)
                    && strFileName.startsWith("000/")) {
                strPath = "";
            }

            if (isMUlitPlayer == true) {
                StringBuffer strNewFileName = new StringBuffer("");
                String reg = "[a-zA-Z]";
                if (!TextUtils.isEmpty(strFileName)
                        && strFileName.contains("/")) {
                    // Only the part after the last slash is used; a name with no slash, or one
                    // ending in a slash, yields an empty path.
                    int position = strFileName.lastIndexOf("/") + 1;
                    if (position > 0 && position < strFileName.length()) {
                        String filename = strFileName.substring(position)
                                .toLowerCase();
                        if (!TextUtils.isEmpty(filename)
                                && filename.contains("_")) {
                            // Drops everything up to and including the first underscore, but only
                            // when something follows it.
                            int pos = filename.indexOf("_") + 1;
                            if (pos > 0 && pos < filename.length()) {
                                filename = filename.substring(pos);
                            }
                        }
                        for (char c : filename.replace(".", "")
                                .replace("_", "").replace("-", "").toCharArray()) {
                            if (String.valueOf(c).matches(reg)) {
                                // Letters are lowercase here, so a becomes 1 and z becomes 26;
                                // digits and other characters are kept as they are.
                                strNewFileName.append(c - 96);//a=1(97)
                            } else {
                                strNewFileName.append(c);
                            }
                        }
                    }
                }
                if (!TextUtils.isEmpty(strNewFileName)) {
                    if (strNewFileName.length() < 12) {
                        // Short names are padded with twelve zeros so four groups of three always
                        // exist. For example "x/ab_cat.mp3" gives "catmp3", then "312013163", then
                        // "000/312/013/163/000/".
                        strNewFileName.append("000000000000");
                    }
                    if (strNewFileName.length() >= 12) {
                        strPath = "000/"
                                + strNewFileName.substring(0, 3)
                                + "/"
                                + strNewFileName.substring(3,
                                6)
                                + "/"
                                + strNewFileName.substring(6,
                                9)
                                + "/"
                                + strNewFileName.substring(9,
                                12) + "/";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strPath.toString();
    }

    /**
     * 从文件名的 MD5 值计算路径，结果为 000/ 加 0-19 的子目录
     */
    public static String getStrPathFromFileName2(String strFileName) {
        double dStartTime = System.currentTimeMillis();
        String strPath = "";
        try {
            boolean isMUlitPlayer = true;
            if (!TextUtils.isEmpty(strFileName)
                    && strFileName.startsWith("000/")) {
                strPath = "";
            }
            if (isMUlitPlayer == true) {
                StringBuffer strNewFileName = new StringBuffer("");
                if (!TextUtils.isEmpty(strFileName)
                        && strFileName.contains("/")) {
                    int position = strFileName.lastIndexOf("/") + 1;
                    if (position > 0 && position < strFileName.length()) {
                        String filename = strFileName.substring(position)
                                .toLowerCase();
                        if (!TextUtils.isEmpty(filename) && filename.contains("_")) {
                            int pos = filename.indexOf("_") + 1;
                            if (pos > 0 && pos < filename.length()) {
                                filename = filename.substring(pos);
                            }
                        }

                        String newFileName = filename
                                .replace(".", "").replace("_", "").replace("-", "");
                        // The digest bytes are decoded with the platform default charset before
                        // the second hash, so the same name only maps to the same folder where
                        // that charset is the same.
                        String md5val = DigestUtils.md5Hex(new String(DigestUtils.md5(newFileName)));
                        int len = md5val.length();
                        String sub1 = md5val.substring(0, len / 2);
                        String sub2 = md5val.substring(len / 2, len);
                        char[] digits = "0123456789ABCDEF".toCharArray();
                        StringBuffer newMd5 = new StringBuffer("");
                        // Folds the 32 hex digits into 16 by adding digit i of each half modulo
                        // 16, for example f (15) plus 3 gives 18, which becomes 2.
                        for (int i = 0; i < len / 2; i++) {
                            int b = Integer.valueOf(sub1.substring(i, i + 1), 16);
                            int v = Integer.valueOf(sub2.substring(i, i + 1), 16);
                            int sum = b + v;//0-30
                            // Two hex digits sum to at most 30, so one subtraction of 16 always
                            // lands in 0 to 15 and stays inside the digits table.
                            if (sum >= 16) {
                                sum = sum - 16;
                            }
                            newMd5.append(digits[sum]);
                        }
                        int newlen = newMd5.length();
                        // Takes the last four folded digits, a value from 0 to 65535, so the
                        // folder below is value modulo 20, always 0 to 19.
                        Integer value = Integer.valueOf(newMd5.substring(12, newlen), 16);
                        strNewFileName.append(value);
                        if (!TextUtils.isEmpty(strNewFileName)) {
                            int fileLength = value % 20;
                            if (strNewFileName.length() >= 0) {
                                strPath = "000/" + fileLength + "/";
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strPath.toString();
    }

    /**
     * 从文件名获取路径。算法为每三个字符分割成四组加111/字符串
     */
    public static String getStrWordRadioPathFromFileName(String strFileName) {
        double dStartTime = System.currentTimeMillis();
        String strPath = "";
        try {
            StringBuffer strNewFileName = new StringBuffer("");
            String reg = "[a-zA-Z]";
            if (!TextUtils.isEmpty(strFileName) && strFileName.contains("/")) {
                int position = strFileName.lastIndexOf("/") + 1;
                if (position > 0 && position < strFileName.length()) {
                    String filename = strFileName.substring(position)
                            .toLowerCase();
                    if (!TextUtils.isEmpty(filename) && filename.contains("_")) {
                        int pos = filename.indexOf("_") + 1;
                        if (pos > 0 && pos < filename.length()) {
                            filename = filename.substring(pos);
                        }
                    }

                    for (char c : filename.replace(".", "").replace("_", "").replace("-", "")
                            .toCharArray()) {
                        if (String.valueOf(c).matches(reg)) {
                            // Same mapping and padding as getStrPathFromFileName, but under
                            // "111/"; keep the two in step or the same name lands in different
                            // folders.
                            strNewFileName.append(c - 96);
                        } else {
                            strNewFileName.append(c);
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(strNewFileName)) {
                if (strNewFileName.length() < 12) {
                    strNewFileName.append("000000000000");
                }
                if (strNewFileName.length() >= 12) {
                    strPath = "111/" + strNewFileName.substring(0, 3) + "/" + strNewFileName.substring(3, 6) + "/"
                            + strNewFileName.substring(6, 9) + "/" + strNewFileName.substring(9, 12) + "/";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strPath.toString();
    }

}
