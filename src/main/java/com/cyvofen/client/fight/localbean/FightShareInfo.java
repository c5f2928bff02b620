/*
 * Carries the share content for a fight: a data string, three weibo URLs, a weixin title and two
 * weixin URLs. fromNetwork passes all seven BBFightShareInfo values through the constructor.
 * toNetwork can give only three values to the BBFightShareInfo constructor and must set the other
 * four URLs through setters afterwards. Result, SubmitReply and UserScore each embed one of these
 * objects, converted with fromNetwork.
 */
package com.cyvofen.client.fight.localbean;

import com.cyvofen.online.bs_fights.BBFightShareInfo;

public class FightShareInfo {
    private String data;

    private String weiboUrl;
    private String shareWeiboUrl;
    private String detailShareWeiboUrl;

    private String weixinTitle;
    private String shareWeixinUrl;
    private String detailShareWeixinUrl;

    /**
     * The getter calls must follow the constructor's parameter order: data, then the three weibo
     * values, then the weixin title and the two weixin URLs. All seven are Strings, so swapping
     * two of them still compiles but mixes up the fields.
     */
    public static FightShareInfo fromNetwork(BBFightShareInfo networkFightShareInfo) {
        return networkFightShareInfo == null ? null : new FightShareInfo(
                networkFightShareInfo.getData(),
                networkFightShareInfo.getWeibo_url(),
                networkFightShareInfo.getShare_url_weibo(),
                networkFightShareInfo.getDetail_weibo_url(),
                networkFightShareInfo.getWeixin_title(),
                networkFightShareInfo.getShare_url_weixin(),
                networkFightShareInfo.getDetail_weixin_url()
        );
    }

    public static BBFightShareInfo toNetwork(FightShareInfo fightShareInfo) {
        if (fightShareInfo == null) {
            return null;
        } else {
            // Only the data, the weibo URL and the weixin title go through this constructor. The
            // four setter calls below fill in the rest, so removing one leaves that URL out of the
            // wire object.
            BBFightShareInfo dst = new BBFightShareInfo(
                    fightShareInfo.getData(),
                    fightShareInfo.getWeiboUrl(),
                    fightShareInfo.getWeixinTitle()
            );
            dst.setShare_url_weixin(fightShareInfo.getShareWeixinUrl());
            dst.setShare_url_weibo(fightShareInfo.getShareWeiboUrl());
            dst.setDetail_weixin_url(fightShareInfo.getDetailShareWeixinUrl());
            dst.setDetail_weibo_url(fightShareInfo.getDetailShareWeiboUrl());
            return dst;
        }
    }

    public FightShareInfo(String data,
                          String weiboUrl,
                          String shareWeiboUrl,
                          String detailShareWeiboUrl,
                          String weixinTitle,
                          String shareWeixinUrl,
                          String detailShareWeixinUrl
    ) {
        setData(data);
        setWeiboUrl(weiboUrl);
        setShareWeiboUrl(shareWeiboUrl);
        setDetailShareWeiboUrl(detailShareWeiboUrl);
        setWeixinTitle(weixinTitle);
        setShareWeixinUrl(shareWeixinUrl);
        setDetalShareWeixinUrl(detailShareWeixinUrl);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getWeiboUrl() {
        return weiboUrl;
    }

    public void setWeiboUrl(String weiboUrl) {
        this.weiboUrl = weiboUrl;
    }

    public String getShareWeiboUrl() {
        return shareWeiboUrl;
    }

    public void setShareWeiboUrl(String shareWeiboUrl) {
        this.shareWeiboUrl = shareWeiboUrl;
    }

    public String getDetailShareWeiboUrl() {
        return detailShareWeiboUrl;
    }

    public void setDetailShareWeiboUrl(String detailShareWeibUrl) {
        this.detailShareWeiboUrl = detailShareWeibUrl;
    }

    public String getWeixinTitle() {
        return weixinTitle;
    }

    public void setWeixinTitle(String weixinTitle) {
        this.weixinTitle = weixinTitle;
    }

    public String getShareWeixinUrl() {
        return shareWeixinUrl;
    }

    public void setShareWeixinUrl(String shareWeixinUrl) {
        this.shareWeixinUrl = shareWeixinUrl;
    }

    public String getDetailShareWeixinUrl() {
        return detailShareWeixinUrl;
    }

    public void setDetalShareWeixinUrl(String detailShareWeixinUrl) {
        this.detailShareWeixinUrl = detailShareWeixinUrl;
    }
}
