/*
 * Seeds the local LitePal database with four sample teleprompter scripts the first time it is
 * needed, and supplies a fixed palette of LED colour pairs plus shared storage-path constants. The
 * seeding runs once: a preference flag and a count of existing WordModel rows decide whether to
 * continue. The first script is saved right away, and the other three are posted to a Handler one,
 * two and three seconds later, so they reach the table in that order. Nothing else in the class
 * keeps state between calls.
 */
package com.zenlanex.videoconvert.word;

import android.content.Context;
import android.os.Handler;

import com.valrotia.base.BaseApplication;
import com.zenlanex.videoconvert.model.LedColorPairModel;
import com.zenlanex.videoconvert.model.WordModel;
import com.zenlanex.videoconvert.until.PrefsUtils;
import com.zenlanex.videoconvert.word.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class HintWordSeeder {
    public static final int MAX_COUNT = 10;
    public static final int RETRY_LIMIT = 10;
    public static final int DEFAULT_INDEX = 0;
    public static final int MIN_MODE = 1;
    public static final int SCAN_TIMEOUT = 60;
    public static final int PREVIEW_LIMIT = 20;
    /**
     * Static fields are evaluated when the class first loads, so BaseApplication.instance2 must
     * already be set by then or this line and the paths built from it fail.
     */
    public static final String rootDir = FileUtils.getStorageRoot(BaseApplication.instance2);
    public static final String tcpDir = rootDir + File.separator + "tcp";
    /**
     * These folders are formed by appending fixed relative paths to rootDir, so they change
     * whenever the storage root reported by FileUtils changes.
     */
    public static final String qqRecvDir = rootDir + "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv";
    public static final String weixinDownloadDir = rootDir + "/Download/WeiXin";
    public static final String defaultDir = FileUtils.getCameraDirectory();

    public static void seedHintWords(Context context) {
        // A stored value of 1 means seeding has already happened; the default 0, used when the key
        // is absent, lets a fresh install continue.
        int addRet = (int) PrefsUtils.getValue(context, "is_addHintWord", 0);
        if (addRet == 1) {
            //已经添加过提词板了
            return;
        }
        List<WordModel> wordModels = LitePal.findAll(WordModel.class);
        // A user who already has more than three scripts gets no samples, and the flag stays
        // unset, so this check runs again on each call. For example, with 3 existing rows seeding
        // proceeds to give 7 rows, while 4 rows return here.
        if (wordModels != null && wordModels.size() > 3) {
            return;
        }
        // The flag is written before any insert, so a second call made while the delayed saves are
        // still pending returns at the first check instead of inserting duplicates.
        PrefsUtils.putValue(context, "is_addHintWord",1);
        WordModel word = new WordModel("聊天会让你的情绪逐渐变好", "亲爱的们，大家好！\n" +
                "今天我们要聊一聊一个比较严肃，但又是我们生活中常见的话题——抑郁情绪。\n" +
                "首先，我想问问大家，你们对抑郁情绪有多少了解呢？抑郁情绪是一种常见的心理问题，它可能会影响我们的情绪、思维和身体健康。如果你或者你身边的人正在经历抑郁情绪，那么今天的直播将为你提供一些有用的信息和建议。\n" +
                "首先，让我们来了解一下抑郁情绪的症状。常见的症状包括失去兴趣、愉悦感、自尊心下降、失眠、疲劳等。如果你或者你身边的人出现了这些症状，应该及时寻求专业的心理咨询帮助。\n" +
                "那么，如何应对抑郁情绪呢？首先，要意识到自己的情绪问题，并愿意寻求帮助。其次，可以尝试与亲朋好友交流，分享自己的感受和困惑。此外，还可以参加一些有益身心的活动，比如运动、音乐、阅读等。在必要的情况下，可以寻求专业的心理咨询师的帮助。\n" +
                "最后，我想说的是，抑郁情绪并不可怕，它是一种常见的心理问题。通过正确的认识和应对方法，我们可以逐渐走出抑郁的阴影，恢复身心健康。如果你或者你身边的人正在经历抑郁情绪，不要犹豫，及时寻求帮助。\n" +
                "谢谢大家的观看和支持！如果你有任何问题或者需要帮助，可以随时联系我或者你身边的心理咨询师。让我们一起为心理健康努力！");
        // Only this first script is saved synchronously on the calling thread; the rest depend on
        // the posted runnables below.
        word.save();
        // The no-argument Handler binds to the calling thread's Looper, so this method must be
        // called from a thread that has one, normally the main thread, and each save below then
        // runs on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                WordModel word = new WordModel("浅浅的探讨一下直播话术", "一、开场\n" +
                        "大家好，欢迎来到今天的直播！我是你们的主播XXX，今天我们将一起探讨一个非常有趣且实用的话题——直播话术。\n" +
                        "二、正文\n" +
                        "在直播中，话术是非常重要的。好的话术可以吸引观众的注意力，增强互动性，提高直播的观看体验。以下是一些直播话术的技巧：\n" +
                        "1.打招呼\n" +
                        "在直播开始时，首先要向观众打招呼，介绍自己，并感谢观众的观看和关注。例如：“大家好，欢迎来到今天的直播！我是XXX，非常感谢大家抽出时间来观看我的直播。”\n" +
                        "2.引导语\n" +
                        "在直播过程中，需要不断地引导观众，让观众更加深入地了解直播内容。例如：“今天我们要讨论的主题是XXX，不知道大家对这个话题有什么想法呢？”或者：“接下来，我将为大家介绍一个非常实用的技巧，帮助大家更好地解决XXX问题。”\n" +
                        "3.互动环节\n" +
                        "在直播中，互动是非常重要的。可以通过提问、讨论等方式与观众进行互动。例如：“大家觉得这个方法怎么样？是否对你们有帮助？”或者：“有没有观众有类似的经历？可以分享一下你们的经验吗？”\n" +
                        "4.个人故事或经历\n" +
                        "分享个人故事或经历可以增加观众对主播的信任感。例如：“我曾经也遇到过类似的问题，当时真的很困扰。但是，通过尝试一些方法后，我最终成功解决了问题。”或者：“我曾经去过XXX地方旅行，那里真的很美，给大家分享一下我的旅行经历。”\n" +
                        "5.预告下期直播内容\n" +
                        "在直播结束前，可以预告下期直播的内容，吸引观众关注。例如：“非常感谢大家今天的观看和支持！下期直播我们将探讨XXX话题，敬请期待！”\n" +
                        "三、结尾\n" +
                        "以上就是今天直播的内容。希望这些话术技巧能帮助大家在直播中更加自信、流畅地表达自己的想法。谢谢大家的观看和支持！我们下次再见！");
                word.save();
            }
        }, 1000);
        // The delays are staggered at 1000, 2000 and 3000 ms, which keeps the saves in a fixed
        // order: the second, third and fourth scripts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                WordModel word = new WordModel("自媒体如何变现？", "大家好，欢迎来到今天的直播。我是你们的主播，一个拥有多年自媒体经验的创作者。今天，我将和大家探讨一个大家都十分关心的话题——自媒体如何变现。\n" +
                        "首先，我们要明白什么是自媒体。自媒体是指通过互联网平台，个人或小型团队可以发声，与受众进行交流的一种方式。我们可以通过创作内容，建立自己的品牌，吸引粉丝，然后通过广告、付费内容、电商等多种方式实现变现。\n" +
                        "1.广告变现\n" +
                        "广告变现是自媒体最常见的变现方式之一。在你有了一定的粉丝量后，可以与广告主合作，在你的内容中插入广告，通过点击量和曝光量获得收益。需要注意的是，确保广告和你的内容相关，不要影响用户体验。\n" +
                        "2.付费内容变现\n" +
                        "付费内容变现是指通过提供有价值的、独家内容来吸引粉丝付费购买。这可以是电子书、教程、视频课程等。例如，你可以制作一系列关于摄影的教程，然后通过授课获取收益。\n" +
                        "3.电商变现\n" +
                        "电商变现是指通过自媒体平台推广产品，并获得销售佣金。你可以选择与电商商家合作，在你的内容中推广他们的产品。你也可以开设自己的网店，直接在自媒体平台上销售产品。\n" +
                        "4.赞助变现\n" +
                        "当你的自媒体影响力足够大时，你可以向粉丝提供赞助机会。这可以是你的付费内容，也可以是你个人的服务。例如，你可以开设一个专属的赞助通道，为粉丝提供独家内容或者个人咨询服务。\n" +
                        "以上就是今天的内容。希望这些信息能帮助你们更好地理解自媒体的变现方式。记住，无论哪种变现方式，优质的内容始终是关键。只有创作出高质量、有价值的内容，才能吸引到更多的粉丝和收益。谢谢大家的观看，我们下次再见！");
                word.save();
            }
        }, 2000);
       new Handler().postDelayed(new Runnable() {
           @Override
           public void run() {
               WordModel word = new WordModel("如何使用提词器？", "专业智能AI提词器，自拍提词文字提取录音全都会\n" +
                       "1、创建台词”\n" +
                       "点击首页“新建台词”，进入到创建台词页面，输入或复制粘贴文字，点击右上角“完成”按钮，就可以创建一个台词板。\n" +
                       "2、开启悬浮窗\n" +
                       "首次点击台词板“悬浮提词”，按照提示打开应用权限管理页面，找到提词器APP的悬浮窗开关，开启并返回，再次点击台词板“悬浮提词”，就会出现悬浮窗。\n" +
                       "3、朗读或录制\n" +
                       "点击“开启提词板”，按照需求设置完成后，点击“播放”按钮，就可以跟随字幕朗读。点击“拍摄提词”，点击下方“开始”按钮进行录制，录制中可暂停台词播放，点击“结束”可将录屏保存至相册。");
               word.save();
           }
       },3000);
    }
    /**
     * Builds a new list on every call, so callers may change it freely; it holds six pairs with
     * indexes 0 to 5, each made of two "#RRGGBB" colour strings.
     */
    public static List<LedColorPairModel> getLedColorPairs() {
        List<LedColorPairModel> mData = new ArrayList<>();
        mData.add(new LedColorPairModel(0,"#7EFFFF", "#000000"));
        mData.add(new LedColorPairModel(1,"#FFFFFF", "#FF3B54"));
        mData.add(new LedColorPairModel(2,"#FFF2A5", "#4A2500"));
        mData.add(new LedColorPairModel(3,"#FFF60B", "#9D5233"));
        mData.add(new LedColorPairModel(4,"#FF7BF8", "#000000"));
        mData.add(new LedColorPairModel(5,"#F6FF71", "#184EFF"));
        return mData;
    }
}
