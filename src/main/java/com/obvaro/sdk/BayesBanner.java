/*
 * Ad view that fetches one creative through BayesAdService and shows it as a single image, with an
 * optional text label pinned to its bottom-right corner. Construction sets the layout size (fixed
 * width and height, or match-parent when width is 0) and immediately starts a load; the service
 * answers through the BayesAdspot callbacks adReady or adFailed, which in turn notify the optional
 * BayesBannerListener. Taps on the shown image are recorded as down and up coordinates and passed
 * to the service together with a click callback. When the view leaves the window it recycles its
 * bitmap, then loads a fresh ad on the next attach.
 */
package com.obvaro.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Hashtable;

public class BayesBanner extends RelativeLayout implements BayesAdspot {
    /**
     * Created in the constructor with this view as its BayesAdspot, so results come back through
     * adReady, adFailed and the report callbacks.
     */
    BayesAdService adService;
    private BayesBannerListener listener;
    private String adspotId;
    private String mediaId;
    private String mediaKey;
    private Context appContext;
    private int width;
    private int height;
    private Bitmap bitmap = null;
    /**
     * Set when a detach recycled a shown bitmap; the next attach clears it and fetches a new ad,
     * because a recycled bitmap can no longer be drawn.
     */
    private boolean reloadOnAttach = false;
    /**
     * Becomes true as soon as adReady runs, even if no bitmap is then found, and false after
     * adFailed.
     */
    public boolean isAdReady = false;
    /**
     * Holds downX/downY and upX/upY of the latest tap; each tap overwrites the same four keys.
     */
    private HashMap<String, Float> clickLocation = new HashMap<>();
    public BayesBanner(Context context, AttributeSet attrs, String aId, String mId,String mKey, int w, int h) {
        super(context, attrs);
        // 获取 adspotId
        adspotId = aId;
        mediaId = mId;
        mediaKey = mKey;
        appContext = context;
        width = w;
        height = h;

        adService = new BayesAdService(appContext, this);
        // Width 0 means fill the parent and height is then ignored, so (0, 50) still gives
        // match-parent in both directions.
        if (width != 0) {
            setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        } else {
            RelativeLayout.LayoutParams baseParams= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            setLayoutParams(baseParams);
        }
        // The first load starts inside the constructor, so a listener set afterwards with
        // setListener hears about it only if the service answers after that call.
        reloadAd();
    }

    public BayesBanner(Context context, String adspotId, String mId, String mKey, int w, int h) {
        this(context, null, adspotId, mId, mKey, w, h);
    }

    public BayesBanner(Context context, String adspotId, String mId, String mKey) {
        this(context, null, adspotId, mId, mKey, 0, 0);
    }

    /**
     * 广告完成广告拉取后执行此方法
     * 出现此方法后证明广告拉取成功
     */
    @Override
    public void adReady(Hashtable<Integer, String> adm, Hashtable<Integer, Bitmap> bm, String apk, Hashtable<String, String> trackings, String label) {
        isAdReady = true;
        // Clears the previous image and label so repeated loads do not stack views.
        removeAllViews();
        RelativeLayout.LayoutParams baseParams= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        if (width!=0){
            baseParams = new RelativeLayout.LayoutParams(width, height);
        }
        baseParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // 重置layout params 样式。由于只显示图片因此对fill_parent，自适应进行调整（view大小：图像大小- > 容器大小）。


        setLayoutParams(baseParams);

        // 容器设置
        ImageView imageView = new ImageView(appContext);

        // 取最后一张图片
        bitmap = null;
        // Hashtable iteration order is not insertion order, so "last" is whichever bitmap the
        // enumeration yields last; with a single entry it is simply that image.
        for (Bitmap value:bm.values()
        ) {
            bitmap = value;
        }
        // An empty map reports failure to the listener but leaves isAdReady true and adds no
        // views.
        if (bitmap == null) {
            // 图片获取失败
            if (null != listener) {
                listener.onAdFailed();
            }
        } else {
            imageView.setImageBitmap(bitmap);

            //设置该属性以保证图片的原比例大小
            imageView.setAdjustViewBounds(true);
            // FIT_XY scales the image to fill the ImageView exactly in both directions.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            if (width == 0) {
                addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                addView(imageView, width, height);
            }

            // A null label shows no tag; otherwise the text is drawn white at 12dp on a
            // translucent grey rounded box, 5px in from the right and bottom edges.
            if (label != null) {
                TextView adLabel = new TextView(appContext);
                adLabel.setText(label);

                RelativeLayout.LayoutParams adLabelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                adLabelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                adLabelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adLabelParams.setMargins(0, 0, 5, 5);

                GradientDrawable gd = new GradientDrawable();  //创建drawable
                gd.setColor(Color.GRAY);
                gd.setCornerRadius(10);
                gd.setAlpha(100);
                adLabel.setTextColor(Color.WHITE);
                // setBackground exists only from API 16; older versions use setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    adLabel.setBackground(gd);
                } else {
                    adLabel.setBackgroundDrawable(gd);
                }


                adLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

                // 添加控件
                addView(adLabel, adLabelParams);
            }

            // 添加点击处理事件
            setClickable(true);
            // Coordinates are relative to this view; the click is reported on ACTION_UP however
            // far the finger moved, and returning false leaves the event to the view's normal
            // handling.
            setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        clickLocation.put("downX",event.getX());
                        clickLocation.put("downY",event.getY());
                    }

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        clickLocation.put("upX",event.getX());
                        clickLocation.put("upY",event.getY());
                        adService.adDidClick(v, clickLocation);
                        if (null != listener) {
                            // 广告被点击后执行
                            listener.onAdClick();
                        }
                    }

                    return false;
                }
            });

            if (null != listener) {
                // 广告拉取完毕执行
                listener.onAdReady();
            }
            // Listener order is onAdReady, then this view is passed to checkAndReportShow, then
            // onAdShow.
            adService.checkAndReportShow(this);
            if (null != listener) {
                // 广告展示后执行
                listener.onAdShow();
            }
        }



    }

    @Override
    public void adFailed(String msg) {
        isAdReady = false;
        if (null != listener) {
            // 广告拉取失败
            listener.onAdFailed();
        }
    }

    /**
     * Close events are ignored by this banner.
     */
    @Override
    public void adClose(String closed) {

    }

    @Override
    public void adClick(String dstm) {
        if (null != listener) {
            // 广告被点击后执行
            listener.onAdClick();
        }
    }

    /**
     * 设置广告事件监听
     */
    public void setListener(BayesBannerListener listener) {
        this.listener = listener;
    }

    /**
     * 加载广告。
     */
    public void reloadAd() {
        // Each call asks the service for a new ad; the outcome arrives in adReady or adFailed.
        adService.loadAd();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Cleanup runs only for a bitmap still in use: views are removed before recycle so nothing
        // draws a recycled bitmap, and the flag schedules a reload on reattach.
        if (bitmap != null && !bitmap.isRecycled()) {
            removeAllViews();
            bitmap.recycle();
            bitmap = null;
            reloadOnAttach = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (reloadOnAttach) {
            reloadOnAttach = false;
            reloadAd();
        }
    }

    @Override
    public void setIsVideo() {

    }

    /**
     * This banner shows images only, so it always answers false here and setIsVideo does nothing.
     */
    @Override
    public boolean getIsVideo() {
        return false;
    }

    @Override
    public String getAdspotId() {
        return adspotId;
    }

    @Override
    public String getMediaId(){
        return mediaId;
    }

    @Override
    public String getMediaKey(){
        return mediaKey;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void adReportOk(int i) {
        // Report results are forwarded with their code unchanged; without a listener they are
        // dropped.
        if (null != listener) {
            listener.onAdReportOk(i);
        }
    }

    @Override
    public void adReportFailed(int i) {
        if (null != listener) {
            listener.onAdReportFailed(i);
        }
    }

}
