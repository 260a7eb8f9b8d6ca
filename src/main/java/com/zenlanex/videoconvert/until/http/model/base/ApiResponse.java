/*
 * Generic envelope that Gson fills from a server reply, holding message, code and data. The is...
 * methods each compare code with one fixed value, either a literal or one of the static fields.
 * toString serializes the object back to JSON.
 */
package com.zenlanex.videoconvert.until.http.model.base;

import com.google.gson.Gson;

public class ApiResponse<T> {
    /**
     * These fields are static but not final, so assigning them elsewhere changes what isSuccess
     * and isCode40001 test for every instance.
     */
    public static int SUCCESS_CODE = 200;//普通型 成功码
    public static int CODE_40001 =40001;//普通型 接口返回错误码
    public static int CODE_40024 = 40024;
    private String message;
    private int code;
    /**
     * The class given for T at parse time decides what Gson builds here. A raw ApiResponse
     * receives a plain String for a JSON string.
     */
    private T data;

    public T getData() {
        return data;
    }


    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }


    public boolean isCode40107(){

        return code==40107;
    }

    public boolean isCode40018(){
        return code==40018;
    }
    public boolean isCode40105() {
        return code == 40105;
    }


    public boolean isCode40024() {
        return code == CODE_40024;
    }

    public boolean isCode40101Or40017() {
        return code == 40101 || code == 40017;
    }

    public boolean isCode40102() {
        return code == 40102;
    }
    public boolean isSuccess(){
        return code==SUCCESS_CODE;
    }
    public boolean isCode40001() {
        return code == CODE_40001;
    }

    public boolean isCode40019(){
        return code == 40019;
    }
    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        // Builds a new Gson on every call and serializes all three fields.
        return new Gson().toJson(this);
    }
}
