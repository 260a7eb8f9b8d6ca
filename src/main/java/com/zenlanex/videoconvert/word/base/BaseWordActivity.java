package com.zenlanex.videoconvert.word.base;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the teleprompter screens: sets the layout, then hands the intent extras and runs the
 * hooks in order: initParameters (readArguments), initViews, initData, initPlayer,
 * bindClickListeners.
 */
public abstract class BaseWordActivity extends FragmentActivity {

    public BaseWordActivity activity;
    public Context context;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        setContentView(getLayoutId());
        Bundle extras = getIntent().getExtras();
        initParameters(extras != null ? extras : new Bundle());
        initViews();
        initData();
        initPlayer();
        bindClickListeners();
    }

    /** The intent extras; the same hook as readArguments. */
    public void initParameters(Bundle parameter) {
        readArguments(parameter);
    }

    public void readArguments(Bundle arguments) {
    }

    public void initViews() {
    }

    public void initData() {
    }

    public void initPlayer() {
    }

    public void bindClickListeners() {
    }
}
