/*
 * Base for list items that carry UI state: selected, OK, playing and default flags, all false on a
 * new instance. It extends LitePalSupport, so subclasses such as Audio inherit LitePal support
 * along with these flags.
 */
package com.zenlanex.videoconvert.model;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class SelectBean extends LitePalSupport implements Serializable, Cloneable{

    private boolean isSelect = false;
    private boolean isOK = false;
    private boolean isPlaying = false;
    private boolean isDefault;

    public boolean isSelect(){
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isOK() {
        return isOK;
    }

    public void setOK(boolean OK) {
        isOK = OK;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * The setter is named setIsDefault, while the getter is isDefault.
     */
    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

}
