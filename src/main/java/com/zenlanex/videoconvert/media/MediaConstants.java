/*
 * Shared string keys and integer codes for the media screens: the app directory and photo file
 * names, intent extra keys, request codes, operation types and media types. It holds only
 * constants, which the picker and file helpers use by name.
 */
package com.zenlanex.videoconvert.media;

public class MediaConstants {

    public static final String APP_DIR_NAME = "jrsyclip";
    public static final String PHOTO_FILE_NAME = "jrsyclip.jpeg";

    /**
     * Intent extra keys; the sending and receiving screens must use the same string for a value to
     * arrive.
     */
    public static final String EXTRA_MEDIA_FILE = "media_file";
    public static final String EXTRA_PICKED_MEDIA_FILE = "picked_media_file";
    public static final String EXTRA_SOURCE_PATH = "source_path";
    public static final String EXTRA_PREVIEW_TYPE = "KPreviewType";
    public static final String EXTRA_OPERATION_TYPE = "operation_type";

    public static final int REQUEST_PICK_IMAGE = 0x1001;
    public static final int REQUEST_PICK_VIDEO = 0x1002;
    public static final int REQUEST_CAMERA = 0x9001;

    /**
     * 操作类型 110x
     */
    public static final int OPERATION_YPTQ = 0x1101;
    public static final int OPERATION_TRIM = 0x1102;
    public static final int OPERATION_CONVERT = 0x1103;
    public static final int OPERATION_COMPRESS = 0x1104;
    public static final int OPERATION_MERGE = 0x1105;
    public static final int OPERATION_EXTRACT = 0x1106;
    public static final int OPERATION_ROTATE = 0x1107;

    /**
     * Media type codes: image and video share the 0x200x range, and audio sits apart at 0x4001.
     */
    public static final int MEDIA_TYPE_IMAGE = 0x2001;
    public static final int MEDIA_TYPE_VIDEO = 0x2002;
    public static final int MEDIA_TYPE_AUDIO = 0x4001;


    public static final String EXTRA_PICKED_IMAGE_FILE = "picked_image_file";

}
