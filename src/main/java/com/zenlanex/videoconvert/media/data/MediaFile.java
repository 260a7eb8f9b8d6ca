package com.zenlanex.videoconvert.media.data;

/**
 * One picture or video of the media store, as the pickers show it. Two entries are equal when
 * they name the same path.
 */
public class MediaFile {

    private final int id;
    private final int type;
    private final String path;
    private final String thumbPath;
    private final long duration;
    private final String name;
    private final long date;

    public MediaFile(int id, int type, String path, String thumbPath, String name, long date) {
        this(id, type, path, thumbPath, 0, name, date);
    }

    public MediaFile(int id, int type, String path, String thumbPath, long duration, String name, long date) {
        this.id = id;
        this.type = type;
        this.path = path;
        this.thumbPath = thumbPath;
        this.duration = duration;
        this.name = name;
        this.date = date;
    }

    public String getPath() {
        return path;
    }

    /** 0 video, 1 image (MediaStoreHelper.TYPE_*). */
    public int getType() {
        return type;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MediaFile && path != null && path.equals(((MediaFile) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
