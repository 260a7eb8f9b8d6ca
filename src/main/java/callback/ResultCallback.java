package callback;

import com.valrotia.base.util.BaseExtKt;
import com.zenlanex.videoconvert.until.http.model.base.CdObserver;
import com.zenlanex.videoconvert.until.my.DialogManagerTool;

/**
 * The answer of one server request, delivered on the main thread. A request that fails closes the
 * progress dialog and shows why.
 */
public abstract class ResultCallback<T> extends CdObserver<T> {

    @Override
    public void onError(Throwable e) {
        DialogManagerTool.INSTANCE.dismissProgressDialog();
        BaseExtKt.showToastText("请求失败：" + e.getMessage());
    }
}
