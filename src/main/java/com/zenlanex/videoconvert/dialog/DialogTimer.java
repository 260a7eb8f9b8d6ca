/*
 * Static helpers: regex checks for phone numbers and email addresses, a countdown that keeps a
 * TextView disabled and shows the seconds left until it is re-enabled, and an MD5 hex digest. None
 * of them keeps state between calls; each countdown runs on its own timer.
 */
package com.zenlanex.videoconvert.dialog;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文件描述：验证码控制器
 */
public class DialogTimer {
    //手机号校验
    public static boolean isMobile(String phone){
        if(TextUtils.isEmpty(phone))
            return false;
        // Accepts exactly 11 digits: a 1, then one digit from 3 to 9, then nine more; matches()
        // requires the whole string to fit.
        String regex = "[1][3456789]\\d{9}";
        return phone.matches(regex) ? true : false ;
    }
    //邮箱校验
    public static boolean isEmail(String email) {
        if (null == email) {
            return false;
        }
        // The pattern is compiled on every call; the top-level domain must have at least two
        // letters.
        Pattern p = Pattern.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * 给定时间段后，恢复可用控件
     */
    public static void startTimer(WeakReference<TextView> tvVerifyCode,String defaultString,int allSeconds,int DEFAULT_SESSION_PER_COUNT) {
        // 开启定时器 定时 恢复
        tvVerifyCode.get().setEnabled(false);
        //倒计时总计allSeconds秒，每DEFAULT_SESSION_PER_COUNT秒一跳
        new CountDownTimer(allSeconds * 1000, DEFAULT_SESSION_PER_COUNT * 1000 - 10) {

            // The interval is 10 ms short of a whole period, so ticks fire slightly early. Adding
            // 15 before integer division rounds the label up; for example, with 8990 ms left,
            // (8990 + 15) / 1000 gives 9 and the label becomes "确定9s".
            @Override
            public void onTick(long millisUntilFinished) {
                // 回调显示 剩余时间
                if (tvVerifyCode.get() == null) {
                    // Once the view is collected the timer stops and nothing else is touched.
                    cancel();
                } else {
                    // 显示文字
                    tvVerifyCode.get().setText(defaultString + (millisUntilFinished + 15) / 1000 + "s");
                }
            }

            // At the end the view becomes clickable again and its label goes back to defaultString
            // without a seconds suffix.
            @Override
            public void onFinish() {
                if (tvVerifyCode.get() == null) {
                    cancel();
                } else {
                    // 恢复 可再次点击
                    tvVerifyCode.get().setEnabled(true);
                    tvVerifyCode.get().setText(defaultString);
                }
            }
        }.start();
    }

    /**
     * MD5加密
     */
    public static String MD5(String source) {
        // Null or empty input yields an empty string instead of a digest.
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so identical text gives the same
            // digest only under the same encoding.
            byte[] bytes = md5.digest(source.getBytes());
            StringBuilder result = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff makes the byte unsigned, and single-digit hex is zero-padded,
                // so each byte adds exactly two characters: 16 bytes give 32 characters.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result.append(temp);
            }
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
