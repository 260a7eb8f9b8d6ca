// A stand-in for the CSJ/Pangle ad SDK (not served): plain placeholder ads, no network.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/** The stand-in's one kind of ad: a labelled view; a tap on it closes it. */
abstract class PlaceholderAd {
    final TextView view;

    PlaceholderAd(Context context, AdSlot slot) {
        view = new TextView(context);
        view.setText("Ad placeholder " + slot.getCodeId() + " (tap to close)");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (slot.getExpressViewAcceptedHeight() * context.getResources().getDisplayMetrics().density));
        view.setOnClickListener(v -> onTap());
    }

    abstract void onTap();

    void showIn(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void remove() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
