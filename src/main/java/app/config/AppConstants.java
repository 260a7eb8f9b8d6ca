/*
 * Groups shared constants inside source-retained annotation types that act as namespaces. These
 * hold numeric status codes, ad-slot names, click and show action labels, and banner placement and
 * feed position keys, plus float scale factors. With SOURCE retention the annotations are gone
 * after compilation, and the constants are compile-time values inlined into the code that uses
 * them. All but StatusCode are limited to parameters, so they can mark the String parameters that
 * take these values.
 */
package app.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class AppConstants {

    //状态码
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusCode {
        /**
         * The codes are sparse: 0 and 1, then 11 through 51 in steps of ten, then 60 to 62.
         */
        int VALUE_0 = 0;
        int VALUE_1 = 1;
        int VALUE_11 = 11;
        int VALUE_21 = 21;
        int VALUE_31 = 31;
        int VALUE_41 = 41;
        int VALUE_51 = 51;
        int VALUE_60 = 60;
        int VALUE_61 = 61;
        int VALUE_62 = 62;
    }

    //广告位类别
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    public @interface AdSlot2 {
        /**
         * These exact strings are the slot names; LOCK is "Lock" with a capital L, so a
         * case-sensitive match will not equal "lock".
         */
        String OPEN = "open";
        String ACTIVE = "active";
        String QUIT = "quit";
        String MAIN_AD = "mainad";
        String APP_TAB = "apptab";
        String FINISH = "finish";
        String LOCK = "Lock";
        String ADD_LOCK = "addlock";

        /**
         * The numbering skips 4.
         */
        String CONTENT_1 = "neirong1";
        String CONTENT_2 = "neirong2";
        String CONTENT_3 = "neirong3";
        String CONTENT_5 = "neirong5";
        String CONTENT_6 = "neirong6";

        String BANNER = "banner";
        String FLOAT = "float";
        String FLOW = "flow";
        String BUTTON = "button";
        String CLIP = "clip";
        String NOVEL = "novel";
        String NEW_INSERT = "newinsert";

        /**
         * Each value is a base slot value with "multi" appended, so "finish" becomes
         * "finishmulti".
         */
        String FINISH_MULTI = "finishmulti";
        String ACTIVE_MULTI = "activemulti";
        String QUIT_MULTI = "quitmulti";
        String MAIN_AD_MULTI = "mainadmulti";
    }

    //动作标签
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    public @interface ActionLabels {
        //点击
        String LABEL_A = "点击";
        //展示
        String LABEL_B = "展示";
    }


    //banner广告位
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    public @interface BannerPlacement {
        //首页Banner
        String BANNER_HOMEPAGE = "BANNER_HOMEPAGE";//首页
        //完成页Banner
        String BANNER_FINISHPAGE = "BANNER_FINISHPAGE";//完成页
        //展示Banner
        String BANNER_SHOWPAGE = "BANNER_SHOWPAGE";//展示页
        //其他banner
        String BANNER_OTHER_1 = "BANNER_OTHER_1";//其他1
        String BANNER_OTHER_2 = "BANNER_OTHER_2";//其他2
        String BANNER_OTHER_3 = "BANNER_OTHER_3";//其他3
    }

    //信息流广告位
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    public @interface FeedPosition {
        /**
         * Each value equals its constant name, for indexes 1 to 6.
         */
        String FEED_INDEX_1 = "FEED_INDEX_1";
        String FEED_INDEX_2 = "FEED_INDEX_2";
        String FEED_INDEX_3 = "FEED_INDEX_3";
        String FEED_INDEX_4 = "FEED_INDEX_4";
        String FEED_INDEX_5 = "FEED_INDEX_5";
        String FEED_INDEX_6 = "FEED_INDEX_6";
    }


    public final static float NINE_TENTHS_SCALE = 0.9F;
    public final static float HALF_SCALE = 0.5F;
    public final static float UNIT_SCALE = 1.0F;
    public final static float DOUBLE_SCALE = 2.0F;
    public final static float SCALE_2_4 = 2.4F;

}
