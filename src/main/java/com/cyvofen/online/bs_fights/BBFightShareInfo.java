/*
 * Plain data holder for the share texts and links of a fight, with a getter and setter for each of
 * its seven String fields.
 */
package com.cyvofen.online.bs_fights;

/**
 * The texts and links for sharing a fight.
 * A struct of the fights service (/rpc/fights): its public fields are fields 1, 2 ... in order.
 */
public class BBFightShareInfo {
    /**
     * Field numbers follow declaration order, so moving a field changes its number and the numbers
     * of the fields after it.
     */
    public String data;
    public String weibo_url;
    public String weixin_title;
    public String share_url_weibo;
    public String share_url_weixin;
    public String detail_weibo_url;
    public String detail_weixin_url;

    /**
     * Leaves all seven fields null.
     */
    public BBFightShareInfo() {
    }

    /**
     * Sets only the first three fields; the four URL fields after them stay null until their
     * setters are called.
     */
    public BBFightShareInfo(String data, String weibo_url, String weixin_title) {
        this.data = data;
        this.weibo_url = weibo_url;
        this.weixin_title = weixin_title;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getWeibo_url() {
        return weibo_url;
    }

    public void setWeibo_url(String weibo_url) {
        this.weibo_url = weibo_url;
    }

    public String getWeixin_title() {
        return weixin_title;
    }

    public void setWeixin_title(String weixin_title) {
        this.weixin_title = weixin_title;
    }

    public String getShare_url_weibo() {
        return share_url_weibo;
    }

    public void setShare_url_weibo(String share_url_weibo) {
        this.share_url_weibo = share_url_weibo;
    }

    public String getShare_url_weixin() {
        return share_url_weixin;
    }

    public void setShare_url_weixin(String share_url_weixin) {
        this.share_url_weixin = share_url_weixin;
    }

    public String getDetail_weibo_url() {
        return detail_weibo_url;
    }

    public void setDetail_weibo_url(String detail_weibo_url) {
        this.detail_weibo_url = detail_weibo_url;
    }

    public String getDetail_weixin_url() {
        return detail_weixin_url;
    }

    public void setDetail_weixin_url(String detail_weixin_url) {
        this.detail_weixin_url = detail_weixin_url;
    }
}
