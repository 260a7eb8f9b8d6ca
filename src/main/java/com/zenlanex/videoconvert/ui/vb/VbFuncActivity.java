/*
 * An abstract activity for paid functions, each named by a key from getFuncKey and toggled in
 * FormatSupport. A successful VIP payment disables that key and starts the function. resetAndStart
 * first stores the key and then starts it.
 */
package com.zenlanex.videoconvert.ui.vb;

import androidx.viewbinding.ViewBinding;

import config.FormatSupport;

public abstract class VbFuncActivity<VB extends ViewBinding> extends VbBaseActivity<VB> {

    /**
     * Null until resolveFuncKey runs, so the checks that use it need that call first.
     */
    public String funcKey;

    public abstract void startExtraction();

    public void onFuncFinished() {
    }

    public abstract String getFuncKey();

    public void resolveFuncKey() {
        funcKey = getFuncKey();
    }

    public boolean isFuncEnabled() {
        return FormatSupport.isEnabled(funcKey);
    }

    public void disableFunc() {
        FormatSupport.setEnabled(funcKey, false);
    }

    @Override
    public void onVipPaySuccess() {
        disableFunc();
        startExtraction();
    }

    @Override
    public void onVipPayFailed() {
    }

    public void resetAndStart() {
        resolveFuncKey();
        startExtraction();
    }
}
