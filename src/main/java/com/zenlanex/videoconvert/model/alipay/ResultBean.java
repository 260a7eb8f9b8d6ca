/*
 * Parses the JSON result string from an Alipay app payment into its two signature fields and a
 * TradeBean, which is copied field by field from the alipay_trade_app_pay_response object.
 */
package com.zenlanex.videoconvert.model.alipay;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultBean {

    private TradeBean alipay_trade_app_pay_response;
    private String sign;
    private String sign_type;

    public ResultBean(String result) {
        // Each getString throws JSONException when a key is missing or the text is not valid JSON.
        // The catch only prints the stack trace, so fields read before the failure keep their
        // values and the rest stay null.
        try {
            JSONObject jsonObject = new JSONObject(result);
            setSign(jsonObject.getString("sign"));
            setSign_type(jsonObject.getString("sign_type"));
            JSONObject jobj =jsonObject.getJSONObject("alipay_trade_app_pay_response");
            TradeBean bean = new TradeBean();
            bean.code = jobj.getString("code");
            bean.msg = jobj.getString("msg");
            bean.app_id = jobj.getString("app_id");
            bean.out_trade_no = jobj.getString("out_trade_no");
            bean.trade_no = jobj.getString("trade_no");
            bean.total_amount = jobj.getString("total_amount");
            bean.seller_id = jobj.getString("seller_id");
            bean.charset = jobj.getString("charset");
            bean.timestamp = jobj.getString("timestamp");
            // The TradeBean is attached only after all nine fields were read, so any parse failure
            // leaves the response null.
            setAlipay_trade_app_pay_response(bean);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public TradeBean getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public String getSign() {
        return sign;
    }

    public String getSign_type() {
        return sign_type;
    }

    public void setAlipay_trade_app_pay_response(TradeBean alipay_trade_app_pay_response) {
        this.alipay_trade_app_pay_response = alipay_trade_app_pay_response;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }
}
