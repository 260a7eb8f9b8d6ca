/*
 * Event object holding five independent boolean flags that start false and change only through
 * their setters, so one instance can raise any combination of them. Getter and setter names follow
 * the field spellings, which mix Refrsh and Refresh, so callers must use the exact name of each
 * accessor.
 */
package com.zenlanex.videoconvert.event;

public class RefreshEvent {

    private boolean isRefrshWord;
    private boolean isRefreshPay;
    private boolean isRefrshLogin;
    private boolean isRefreshRecore;
    private boolean isRefrshLedWorks;

    public boolean isRefreshPay() {
        return isRefreshPay;
    }


    public boolean isRefreshRecore() {
        return isRefreshRecore;
    }



    public boolean isRefrshLedWorks() {
        return isRefrshLedWorks;
    }




    public boolean isRefrshLogin() {
        return isRefrshLogin;
    }

    public void setRefrshLogin(boolean refrshLogin) {
        isRefrshLogin = refrshLogin;
    }

    public boolean isRefrshWord() {
        return isRefrshWord;
    }

    public void setRefrshWord(boolean isRefrshWord) {
        this.isRefrshWord = isRefrshWord;
    }

    public void setRefreshPay(boolean refreshPay) {
        isRefreshPay = refreshPay;
    }

    public void setRefreshRecore(boolean refreshRecore) {
        isRefreshRecore = refreshRecore;
    }

    public void setRefrshLedWorks(boolean refrshLedWorks) {
        isRefrshLedWorks = refrshLedWorks;
    }
}
