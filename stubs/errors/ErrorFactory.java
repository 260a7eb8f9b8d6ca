// A stand-in for the Baidu TTS SDK's errors.ErrorFactory (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package errors;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.enumtype.TtsErrorEnum;

public class ErrorFactory {
    private static final ErrorFactory INSTANCE = new ErrorFactory();

    public static ErrorFactory getInstance() {
        return INSTANCE;
    }

    public TtsError createError(TtsErrorEnum errorEnum) {
        return new TtsError(errorEnum);
    }

    public TtsError createErrorWithCode(TtsErrorEnum errorEnum, int code, String message) {
        return new TtsError(errorEnum);
    }

    public TtsError createErrorWithCause(TtsErrorEnum errorEnum, int code, String message, Throwable cause) {
        return new TtsError(errorEnum);
    }
}
