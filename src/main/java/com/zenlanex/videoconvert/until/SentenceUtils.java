/*
 * Joins the sentences of a transcription result into one string, one sentence per line.
 */
package com.zenlanex.videoconvert.until;

import com.zenlanex.videoconvert.model.RecordTransDetail.ResponseBean.ResultBean.SentencesBean;

import java.util.List;

public class SentenceUtils {

    /** The recognised text: the sentences' texts in order, one a line. */
    public static String getRecordText(List<SentencesBean> sentences) {
        StringBuilder text = new StringBuilder();
        for (SentencesBean sentence : sentences) {
            // The newline goes before every sentence but the first, so the text has no leading or
            // trailing break, and an empty list gives "".
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(sentence.getText());
        }
        return text.toString();
    }
}
