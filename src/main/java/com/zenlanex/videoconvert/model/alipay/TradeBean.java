/*
 * Public-field holder for the nine trade response values, all strings, that ResultBean fills from
 * Alipay's JSON.
 */
package com.zenlanex.videoconvert.model.alipay;

public class TradeBean {

    public String app_id;
    public String code;
    public String msg;
    public String out_trade_no;
    public String seller_id;
    public String timestamp;
    public String total_amount;
    public String trade_no;
    public String charset;

}
