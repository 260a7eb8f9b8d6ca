/*
 * Plain holder for the payment link, numeric order id and trade number of one Alipay order, with a
 * toString that prints all three for logging.
 */
package com.zenlanex.videoconvert.model.alipay;

public class AliPay {

    private String link;
    private int order_id;
    private String trade_no;

    public String getLink() {
        return link;
    }

    public int getOrder_id() {
        return order_id;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    /**
     * Quotes the two string fields but not order_id; a null field prints as null.
     */
    @Override
    public String toString() {
        return "AliPay{" +
                "link='" + link + '\'' +
                ", order_id=" + order_id +
                ", trade_no='" + trade_no + '\'' +
                '}';
    }
}
