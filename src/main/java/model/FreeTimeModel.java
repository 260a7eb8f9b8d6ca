package model;

/**
 * The server's ad switches; 0 turns a switch on, null or other values leave it off.
 */
public class FreeTimeModel {
    private Integer adEnabledFlag;
    private Integer adHiddenFlag;

    public Integer adEnabledFlag() {
        return adEnabledFlag;
    }

    public Integer adHiddenFlag() {
        return adHiddenFlag;
    }
}
