/*
 * Interprets the server reply to a statistics upload. A transport failure, or a non-zero error
 * number in the JSON, becomes a stored TtsError, while an error number of 0 sets errorCode to 0.
 * getErrorCode stays -1 unless a success reply carried error number 0.
 */
package com.baidu.tts.statistics;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.enumtype.RequestField;
import com.baidu.tts.enumtype.TtsErrorEnum;
import com.baidu.tts.network.JsonResponseHandler;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import errors.ErrorFactory;

/**
 * 
 * request logs response behaviour
 *
 */
public class UploadStatisticsHandler extends JsonResponseHandler {

    private static final String TAG = "UploadStatisticsHandler";
    private TtsError error;

    /**
     * -1 means no successful reply with error number 0 has arrived yet.
     */
    private int errorCode = -1;

    @Override
    public void onFailure(int statusCode, Map<String, List<String>> headers, 
            Throwable throwable, JSONObject errorResponse) {
        String errorMsg = null;
        // The error text is attached only when the server sent a JSON body; otherwise the message
        // is null.
        if (errorResponse != null) {
            errorMsg = errorResponse.toString();
        }

        error = ErrorFactory.getInstance().createErrorWithCause(TtsErrorEnum.MODEL_REQUEST_ERROR, statusCode, errorMsg, throwable);

    }


    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, JSONObject response) {
        int error = -1;
        String message = null;
        // optInt returns 0 when the key is missing or not a number, so a reply without the error
        // field counts as success.
        error = response.optInt(RequestField.ERROR_NUMBER.getKey());
        message = response.optString(RequestField.ERROR_MESSAGE.getKey());
        if (error == 0) {
            errorCode = error;
        } else {
            this.error = ErrorFactory.getInstance().createErrorWithCode(TtsErrorEnum.MODEL_SERVER_ERROR,
                    error, message);
        }
    }

    public int getErrorCode() {
        return errorCode;
    }
}
