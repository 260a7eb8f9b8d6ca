/*
 * Builds its content in onCreate as a vertical list of text rows from the SDK's DislikeInfo: one
 * row per filter word, then a last row for the personalization prompt. The listeners are read only
 * when a row is tapped, so they can be set after construction. Every tap dismisses the dialog,
 * whether or not a listener is set.
 */
package cn.vellavex.ttlib.widget;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

/**
 * The app's own dislike dialog for an express ad: one row per filter word, then the "why this
 * ad" row; a tap reports the row and closes the dialog.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {
    private final DislikeInfo dislikeInfo;
    private FilterWordListener filterWordListener;
    private PromptListener promptListener;

    public interface FilterWordListener {
        void onFilterWordClick(FilterWord filterWord);
    }

    public interface PromptListener {
        void onPromptClick(PersonalizationPrompt prompt);
    }

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        this.dislikeInfo = dislikeInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // Rows follow the order that getFilterWords returns; an empty list leaves only the prompt
        // row.
        for (FilterWord word : dislikeInfo.getFilterWords()) {
            addRow(list, word.getName()).setOnClickListener(v -> {
                if (filterWordListener != null) {
                    filterWordListener.onFilterWordClick(word);
                }
                dismiss();
            });
        }
        addRow(list, "为什么看到此广告").setOnClickListener(v -> {
            if (promptListener != null) {
                // A new PersonalizationPrompt is made on each tap, so the listener gets a fresh
                // object rather than one taken from dislikeInfo.
                promptListener.onPromptClick(new PersonalizationPrompt());
            }
            dismiss();
        });
        setContentView(list);
    }

    /**
     * Appends a row to the list and returns it so the caller can attach its click handler. The
     * padding is in raw pixels, so rows look tighter on denser screens.
     */
    private TextView addRow(LinearLayout list, String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setPadding(32, 24, 32, 24);
        list.addView(row);
        return row;
    }

    public void setFilterWordListener(FilterWordListener filterWordListener) {
        this.filterWordListener = filterWordListener;
    }

    public void setPromptListener(PromptListener promptListener) {
        this.promptListener = promptListener;
    }
}
