/*
 * Gives word screens a shared title bar. After its layout is set, a subclass calls one of the init
 * methods, which finds the back icon and title view, sets the title and wires the back click.
 */
package com.zenlanex.videoconvert.word.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanex.videoconvert.R;

public abstract class BaseWordTitleActivity extends BaseWordActivity {

    public ImageView backButton;
    public TextView titleView;


    private void onBackClicked(View v) {
        onBackPressed();
    }

    public void initTitleBar(String title) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(title);
        backButton.setOnClickListener(v -> onBackClicked(v));
    }

    /**
     * Same lookup as initTitleBar, but the caller's listener replaces the default back behaviour.
     */
    public void initTitleBarWithListener(String title, View.OnClickListener listener) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(title);
        backButton.setOnClickListener(listener);
    }

}
