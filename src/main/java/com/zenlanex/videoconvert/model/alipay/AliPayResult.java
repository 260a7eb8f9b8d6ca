/*
 * Wraps the map returned by an Alipay payment call, parsing its status code and handing the raw
 * result string to ResultBean.
 */
package com.zenlanex.videoconvert.model.alipay;

import java.util.Map;

public class AliPayResult {

    private String memo;
    private ResultBean result;
    private int resultStatus;

    /**
     * The unchecked cast throws ClassCastException when the argument is not a Map, and a missing
     * or non-numeric resultStatus makes Integer.parseInt throw NumberFormatException.
     */
    public AliPayResult(Object object) {
        Map<String, String> result = (Map<String, String>) object;
        setResultStatus(Integer.parseInt(result.get("resultStatus")));
        setResult(new ResultBean(result.get("result")));
        setMemo(result.get("memo"));
    }

    public String getMemo() {
        return memo;
    }

    public ResultBean getResult() {
        return result;
    }

    public int getResultStatus() {
        return resultStatus;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setResultStatus(int resultStatus) {
        this.resultStatus = resultStatus;
    }
}
