/*
 * Mutable holder for an index, a count, a scale and an enabled flag, with plain getters and
 * setters and no validation. enabled starts false, and the numeric fields start at zero.
 */
package state;

public class StateHolder {
    private int index;
    private int count;
    private float scale;
    private boolean enabled = false;

    public int getCount() {
        return count;
    }

    public float getScale() {
        return scale;
    }

    public int getIndex() {
        return index;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
