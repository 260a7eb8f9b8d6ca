/*
 * One advert row stored through LitePal, whose fields become the columns that AdvertCache queries
 * on advert_location and advert_param_2. Only some fields have getters or appear in toString; the
 * others are still saved and loaded with the row.
 */
package cn.vellavex.ttlib.http.model;

import org.litepal.crud.LitePalSupport;

/**
 * One advert of the server's list, saved as a row: where it shows (advert_location) and, for the
 * ad SDK, the app id, slot id and type code (advert_param_0, 1, 2).
 */
public class AdvertModel extends LitePalSupport {
    private int id;
    private String aid;
    private String advert_location;
    private String advert_title;
    private long update_time;
    private int is_open;
    private int browser_open;
    private int width;
    private int height;
    private int advert_type;
    /**
     * advert_param_0 to advert_param_2 carry the ad SDK's app id, slot id and type code;
     * AdvertCache matches the type code as a string, "51" for banners and "41" for feeds.
     */
    private String advert_param_0;
    private String advert_param_1;
    private String advert_param_2;
    private String advert_param_3;
    private String advert_param_4;
    private String advert_param_5;
    private String advert_param_6;
    private String advert_param_7;

    public String getAid() {
        return aid;
    }

    public String getAdvert_location() {
        return advert_location;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getAdvert_param_0() {
        return advert_param_0;
    }

    public String getAdvert_param_1() {
        return advert_param_1;
    }

    public String getAdvert_param_2() {
        return advert_param_2;
    }

    @Override
    public String toString() {
        return "AdvertModel{id=" + id + ", aid=" + aid + ", advert_location=" + advert_location + ", advert_title=" + advert_title
                + ", advert_param_0=" + advert_param_0 + ", advert_param_1=" + advert_param_1 + ", advert_param_2=" + advert_param_2 + "}";
    }
}
