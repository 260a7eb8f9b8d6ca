/*
 * Turns millisecond durations and epoch timestamps into display strings, and builds an Audio
 * record from a media file on disk. The duration formatters are independent static methods that
 * differ in padding, rounding, and whether hours appear or minutes keep growing.
 * buildAudioFromFile reads the file's duration metadata and passes it through formatShortDuration.
 * The date formatters create a new SimpleDateFormat on each call, which uses the device's default
 * locale and time zone. The only shared state is lastMillisSuffix, which
 * formatDurationStoringMillis writes.
 */
package com.zenlanex.videoconvert.media;

import android.media.MediaMetadataRetriever;

import com.zenlanex.videoconvert.model.Audio;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

/**
 * 时间格式化
 */

public class MediaTimeUtil {
    /**
     * Holds the last three digits of the most recent value passed to formatDurationStoringMillis
     * that had at least three digits; a shorter input leaves the previous value in place.
     */
    private static String lastMillisSuffix;
    /**
     * Takes milliseconds despite the int name, and keeps whole seconds by integer division, so 999
     * ms yields "00:00". From 60 minutes up, hours are shown unpadded: 3725000 ms becomes 3725 s
     * and 62 min, giving "1:02:05"; below an hour the result is "MM:SS".
     */
    public static String formatSeconds( int time) {
        if (time == 0) {
            return "00:00";
        }
        // 总时长是s
        time /= 1000;
        // 转换为分
        int min = time / 60;
        // 取得s
        int sencond = time % 60;

        String playTime;
        if (min >= 60) {
            // 转换为时
            int hours = min / 60;
            int minute = min % 60;
            playTime = hours + ":" + (minute > 9 ? minute : "0" + minute) + ":"
                    + (sencond > 9 ? sencond : "0" + sencond);
        } else {
            playTime = (min > 9 ? min : "0" + min) + ":" + (sencond > 9 ? sencond : "0" + sencond);
        }
        return playTime;
    }
    /**
     * Minutes are never wrapped into hours and are padded to at least two digits. Seconds come
     * from the remainder within the minute, left-padded to five characters so that the first two
     * are the whole seconds. Example: 65432 ms gives minutes 1, so "01", and remainder 5432, which
     * becomes "05432" and then "05", giving "01:05". An input of 3,725,000 ms gives "62:05".
     */
    public static String formatShortDuration(long ms) {
        String mm = (ms / 1000 / 60) + "";
        String ss = (ms % (1000 * 60)) + "";

        if (mm.length() < 2) {
            mm = "0" + (ms / 1000 / 60) + "";
        } else {
            mm = (ms / 1000 / 60) + "";
        }

        // The remainder is below 60000, so it has at most five digits, and padding it to five
        // makes substring(0, 2) the seconds. A remainder of 5 becomes "00005" and reads as "00".
        if (ss.length() == 4) {
            ss = "0" + (ms % (1000 * 60));
        } else if (ss.length() == 3) {
            ss = "00" + (ms % (1000 * 60));
        } else if (ss.length() == 2) {
            ss = "000" + (ms % (1000 * 60));
        } else if (ss.length() == 1) {
            ss = "0000" + (ms % (1000 * 60));
        }
        ss = ss.trim().substring(0, 2);
        return mm + ":" + ss;
    }

    /**
     * Splits the value into days, hours, minutes, seconds and milliseconds by successive
     * subtraction. It then appends only the nonzero parts, unpadded, each followed by ":" except
     * milliseconds. So 3,661,001 ms gives "1:1:1:1", 61,000 ms gives "1:1:", and 0 gives an empty
     * string; a null argument throws on unboxing.
     */
    public static String formatElapsedParts(Long decimalTime) {
        // 秒、分、时、天对应的毫秒数
        Integer miaoMs = 1000;
        Integer fenMs = miaoMs * 60;
        Integer shiMs = fenMs * 60;
        Integer tianMs = shiMs * 24;

        // Each Long-times-Integer product is computed in long arithmetic, so the day, hour and
        // minute multiples do not overflow int.
        final Long tian = decimalTime / tianMs;
        final Long shi = (decimalTime - tian * tianMs) / shiMs;
        final Long fen = (decimalTime - tian * tianMs - shi * shiMs) / fenMs;
        final Long miao = (decimalTime - tian * tianMs - shi * shiMs - fen * fenMs) / miaoMs;
        final Long haoMiao = decimalTime - tian * tianMs - shi * shiMs - fen * fenMs - miao * miaoMs;

        StringBuffer sb = new StringBuffer();

        if (tian > 0) {
            sb.append(tian + ":");
        }
        if (shi > 0) {
            sb.append(shi + ":");
        }
        if (fen > 0) {
            sb.append(fen + ":");
        }
        if (miao > 0) {
            sb.append(miao + ":");
        }

        if (haoMiao > 0) {
            sb.append(haoMiao);
        }


        return sb.toString();
    }
    /**
     * Produces the same minutes and seconds as formatShortDuration, then a third field holding the
     * last three digits of ms as written, or "000" when ms has fewer than three digits. Example:
     * 65432 ms gives "01:05:432", while 42 ms gives "00:00:000".
     */
    public static String formatDurationWithMillis(long ms) {
        String mm = (ms / 1000 / 60) + "";
        String ss = (ms % (1000 * 60)) + "";
        String fs="000";
        if (mm.length() < 2) {
            mm = "0" + (ms / 1000 / 60) + "";
        } else {
            mm = (ms / 1000 / 60) + "";
        }
        if (ss.length() == 4) {
            ss = "0" + (ms % (1000 * 60));
        } else if (ss.length() == 3) {
            ss = "00" + (ms % (1000 * 60));
        } else if (ss.length() == 2) {
            ss = "000" + (ms % (1000 * 60));
        } else if (ss.length() == 1) {
            ss = "0000" + (ms % (1000 * 60));
        }
        ss = ss.trim().substring(0, 2);

        // The suffix is taken from the decimal text of the whole value, so for 65432 it is "432",
        // the milliseconds within the second.
        String damiao=""+ms;
        int leng=damiao.length();
        if (leng>=3){
            fs=damiao.substring(leng-3,leng);
        }

        return mm + ":" + ss+":"+fs;
    }
    /**
     * Returns exactly what formatShortDuration returns for the same input. As a side effect it
     * stores the last three digits of ms in lastMillisSuffix whenever ms has three or more digits.
     */
    public static String formatDurationStoringMillis(long ms) {
        String mm = (ms / 1000 / 60) + "";
        String ss = (ms % (1000 * 60)) + "";

        if (mm.length() < 2) {
            mm = "0" + (ms / 1000 / 60) + "";
        } else {
            mm = (ms / 1000 / 60) + "";
        }

        if (ss.length() == 4) {
            ss = "0" + (ms % (1000 * 60));
        } else if (ss.length() == 3) {
            ss = "00" + (ms % (1000 * 60));
        } else if (ss.length() == 2) {
            ss = "000" + (ms % (1000 * 60));
        } else if (ss.length() == 1) {
            ss = "0000" + (ms % (1000 * 60));
        }


        String damiao=""+ms;
        int leng=damiao.length();
        if (leng>=3){
            lastMillisSuffix=damiao.substring(leng-3,leng);
        }

        ss = ss.trim().substring(0, 2);
        return mm + ":" + ss;
    }



    /**
     * Reads the name, size and modification time from the file, then opens it and asks
     * MediaMetadataRetriever for its duration in milliseconds, formatted by formatShortDuration.
     * Any failure inside the try returns null instead of a partial Audio, for example a stream
     * that cannot open or a missing duration entry (Long.parseLong throws on null). A null path
     * throws before the try. The File used for metadata is built from the trimmed path, while the
     * stream and the stored url use the path as given.
     */
    public static Audio buildAudioFromFile(String path, int type) {
        Audio audio = new Audio();
        File f = new File(path.trim());
        long lastTime = f.lastModified();
        String name = f.getName();
        long size = f.length();
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        FileInputStream fis = null;
        try {
            File file = new File(path);
            fis = new FileInputStream(file.getAbsolutePath());
            // The retriever reads through the stream's descriptor, so the stream must stay open
            // until extraction ends; it is closed only in finally.
            mmr.setDataSource(fis.getFD());
            mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            String dd = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//MS
            audio.setDisplayName(name);
            audio.setLastModified(lastTime);
            audio.setDuration(MediaTimeUtil.formatShortDuration(Long.parseLong(dd)));
            audio.setSize(size);
            audio.setUrl(path);
            audio.setWay(type);

        } catch (Exception e) {
            audio = null;
        } finally {
            // Release and close run on both success and failure, and each swallows its own
            // exception so that one failing does not skip the other.
            try {
                mmr.release();
            } catch (Exception ignored) {
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception ignored) {
                }
            }
        }
        return audio;
    }

   public static String formatDateTimeMinutes(Long time){
        String date="";
       // A null argument throws on unboxing when the Date is built.
       SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");//格式化时间
       date=format.format(new Date(time));
        return date;
   }

    public static String formatDate(Long systemCurrentTime) {
        String date="";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");//格式化时间
        date=format.format(new Date(systemCurrentTime));
        return date;

    }
    /**
     * 格式化时间
     * 由  1614849600000
     * 转换为 2021.03.04
     */
    public static String formatDottedDate(String time){
        // The string must be a decimal long; anything else, including null, makes Long.valueOf
        // throw NumberFormatException.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");//格式化时间
        String date=format.format(new Date(Long.valueOf(time)));
        return date;
    }

    public static  String currentTimestamp(){
        long longtime = System.currentTimeMillis();

        // DateFormat.format(Object) accepts the boxed Long as epoch milliseconds; the result is
        // always fourteen digits in the default zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");//格式化时间
        String date=format.format(Long.valueOf(longtime));
        return date;
    }
    
    /**
     * 输入毫秒值
     * 输出 时分秒
     * @param timeMs
     */
    public static String formatHourMinSec(long timeMs) {
        // Accepts only 0 < timeMs < 86,400,000 (one day). Any other value, including zero and
        // negatives, gives "00:00:00", and anything up to one second shows as one second.
        if (!(timeMs > 0 && timeMs < 1000 * 3600 * 24)) {
            return "00:00:00";
        }else if (timeMs <= 1000){
            return "00:00:01";
        }
        // Adding 0.5 before truncation rounds to the nearest second: 3,599,600 ms becomes 3599.6 +
        // 0.5 = 3600.1, so 3600 s, formatted as "1:00:00" with the hour unpadded. Below an hour,
        // the "00:" prefix is literal text.
        int totalSeconds = (int) ((timeMs / 1000.0f) + 0.5);//四舍五入为秒
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        Formatter formatter = new Formatter(new StringBuilder(), Locale.getDefault());
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds)
                    .toString();
        } else {
            return formatter.format("00:%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Uses the same range checks and rounding as formatHourMinSec, but shows the hour field only
     * when it is nonzero. For example, 125,400 ms becomes 125.9, truncated to 125 s, giving
     * "02:05"; an hour or more gives "H:MM:SS".
     */
    public static String formatMinSec(long timeMs) {
        if (!(timeMs > 0 && timeMs < 1000 * 3600 * 24)) {
            return "00:00";
        }else if (timeMs <= 1000){
            return "00:01";
        }
        int totalSeconds = (int) ((timeMs / 1000.0f) + 0.5);//四舍五入为秒
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        Formatter formatter = new Formatter(new StringBuilder(), Locale.getDefault());
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds)
                    .toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }
}
