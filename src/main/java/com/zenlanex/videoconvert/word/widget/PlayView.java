/*
 * A VideoView that sizes itself from a video width and height set through its setters rather than
 * from the media. When both dimensions are positive, onMeasure fits that aspect ratio into the
 * measure specs; otherwise it keeps the default sizes. A final step remaps the result against the
 * default box when the view is rotated by a nonzero multiple of 90 degrees.
 */
package com.zenlanex.videoconvert.word.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class PlayView extends VideoView {

    /**
     * Set through setSizeW and setSizeH; while either is zero or less, no aspect correction
     * happens.
     */
    private int videoWidth = 0, videoHeight = 0;

    public PlayView(Context context) {
        super(context);
    }

    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getSizeH() {
        return videoHeight;
    }

    public int getSizeW() {
        return videoWidth;
    }

    public void setSizeH(int height) {
        this.videoHeight = height;
    }

    public void setSizeW(int width) {
        this.videoWidth = width;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int videoWidth = this.videoWidth;
        int videoHeight = this.videoHeight;
        // getDefaultSize returns the spec size for EXACTLY and AT_MOST and the video size for
        // UNSPECIFIED; these values also serve as the default box for the rotation step.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        int realWidth = width;
        int realHeight = height;
        if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            width = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);
            int widthSpecSize = width;
            int heightSpecSize = height;

            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                // Ratios are compared by cross-multiplication: for a 1080x1920 spec and a
                // 1920x1080 video, 1166400 is less than 3686400, so height shrinks to 1166400 /
                // 1920 = 607.
                int specaspectRatio = width * videoHeight;
                int heightaspectRato = videoWidth * height;
                //矫正视频比例
                if (heightaspectRato < specaspectRatio) {
                    width = heightaspectRato / videoHeight;
                } else if (heightaspectRato > specaspectRatio) {
                    height = specaspectRatio / videoWidth;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                //矫正视频比例
                height = (videoHeight * width) / videoWidth;
                // Height first follows the ratio from the fixed width, then is clipped to an
                // AT_MOST bound, and that clip does not preserve the ratio.
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                //矫正视频比例
                width = (height * videoWidth) / videoHeight;
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                }
            } else {
                // With neither side fixed, start from the video size, then scale down to each
                // AT_MOST bound in turn while keeping the ratio.
                width = videoWidth;
                height = videoHeight;
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                    width = (height * videoWidth) / videoHeight;
                }
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                    height = (width * videoHeight) / videoWidth;
                }
            }
        }

        // getRotation returns degrees as a float; 0 and any angle that is not a multiple of 90 use
        // the fitted size as is.
        if (getRotation() == 0 || getRotation() % 90 != 0) {
            realWidth = width;
            realHeight = height;
        } else {
            // Rotated by a multiple of 90 degrees: scale against the default width
            if (realWidth < realHeight ? width <= height : width > height) {
                realHeight = (int) ((float) realWidth * height / width);
            } else {
                realHeight = realWidth;
                realWidth = (int) ((float) width * realHeight / height);
            }
        }
        setMeasuredDimension(realWidth, realHeight);
    }
}
