package com.cyvofen.online.user_study_api;

import java.util.List;

/**
 * The study service's check-in of the day: the days checked in (daka_dates, "yyyy-MM-dd"), their
 * count, the special days, what each share channel sends (texts, pages, images), and the image
 * check-in's styles (daka_types: 1 poster, 2 photo, 3 calendar, 4 words).
 */
public class UserDakaShareInfo {
    public int total_daka_days;
    public List<String> daka_dates;
    public List<UserDakaSpecialDay> special_days;
    public String weibo_share_txt;
    public String weibo_share_img_url;
    public String weixin_share_title;
    public String weixin_share_url;
    public List<String> weixin_share_pic_urls;
    public String qzone_share_url;
    public List<Integer> daka_types;

    public String getWeibo_share_txt() {
        return weibo_share_txt;
    }

    public String getWeibo_share_img_url() {
        return weibo_share_img_url;
    }

    public String getWeixin_share_title() {
        return weixin_share_title;
    }

    public String getWeixin_share_url() {
        return weixin_share_url;
    }

    public String getQzone_share_url() {
        return qzone_share_url;
    }
}
