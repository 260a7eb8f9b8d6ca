/*
 * Parcelable record of one audio file shown for selection: display name, size, location, formatted
 * duration string, modification time and a way code, plus the selection flags inherited from
 * SelectBean. writeToParcel writes the fields in one fixed order and the Parcel constructor reads
 * them back in that order, so the two must change together. The inherited flags are not parceled,
 * so a copy rebuilt through CREATOR has them at their defaults.
 */
package com.zenlanex.videoconvert.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Audio  extends SelectBean implements Parcelable {
    /**ID
     * 名称
     * 大小
     * path
     * 时间
     * */
    private Long id;
    private String displayName;
    private long size;
    private String url;
    /**
     * Holds preformatted text such as "01:05" from MediaTimeUtil.formatShortDuration, not a
     * number.
     */
    private String duration;
    private long lastModified;
    /**
     * Starts at 0; buildAudioFromFile copies its type argument here.
     */
    private int way=0;
    private int Intreserve;
    private String StringReserve;

    @Override
    public int describeContents() {
        return 0;
    }
    public Audio() {
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDuration() {
        return duration;
    }

    public Long getId() {
        return id;
    }

    public int getIntreserve() {
        return Intreserve;
    }

    public long getLastModified() {
        return lastModified;
    }

    public long getSize() {
        return size;
    }

    public String getStringReserve() {
        return StringReserve;
    }

    public String getUrl() {
        return url;
    }

    public int getWay() {
        return way;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIntreserve(int intreserve) {
        Intreserve = intreserve;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setStringReserve(String stringReserve) {
        StringReserve = stringReserve;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWay(int way) {
        this.way = way;
    }

    @Override
    public String toString() {
        return "Audio{" +
                "Intreserve=" + Intreserve +
                ", StringReserve='" + StringReserve + '\'' +
                ", displayName='" + displayName + '\'' +
                ", duration='" + duration + '\'' +
                ", id=" + id +
                ", lastModified=" + lastModified +
                ", size=" + size +
                ", url='" + url + '\'' +
                ", way=" + way +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is nullable, so a marker byte comes first: 0 means null with no long following,
        // and 1 means a long follows. Audio(Parcel) reads this byte before anything else.
        if (id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(id);
        }
        // The remaining fields are written in declaration order; a new field must be added at the
        // same position in Audio(Parcel).
        dest.writeString(displayName);
        dest.writeLong(size);
        dest.writeString(url);
        dest.writeString(duration);
        dest.writeLong(lastModified);
        dest.writeInt(way);
        dest.writeInt(Intreserve);
        dest.writeString(StringReserve);
    }
    /**
     * Must mirror writeToParcel exactly, because reading one value out of order shifts every later
     * value.
     */
    public Audio(Parcel in) {
        id = in.readByte() == 0 ? null : in.readLong();
        displayName=in.readString();
        size=in.readLong();
        url=in.readString();
        duration=in.readString();
        lastModified=in.readLong();
        way=in.readInt();
        Intreserve=in.readInt();
        StringReserve=in.readString();
    }

    public Audio(Long id, String displayName, long size, String url, String duration, long lastModified, int way, int intreserve, String stringReserve) {
        this.id = id;
        this.displayName = displayName;
        this.size = size;
        this.url = url;
        this.duration = duration;
        this.lastModified = lastModified;
        this.way = way;
        Intreserve = intreserve;
        StringReserve = stringReserve;
    }
    /**
     * Android rebuilds Audio instances and arrays from a Parcel through this static field, which
     * Parcelable requires under this name.
     */
    public static final Creator<Audio> CREATOR = new Creator<Audio>() {
        @Override
        public Audio createFromParcel(Parcel in) {
            return new Audio(in);
        }

        @Override
        public Audio[] newArray(int size) {
            return new Audio[size];
        }
    };

}
