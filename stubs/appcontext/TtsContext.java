// A stand-in for the Baidu TTS SDK's appcontext.TtsContext (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package appcontext;

import android.content.Context;

public class TtsContext {
    private static final TtsContext INSTANCE = new TtsContext();
    private Context context;

    public static TtsContext getInstance() {
        return INSTANCE;
    }

    public void prepare() {
    }

    public void destroy() {
        context = null;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
