package cn.vellavex.ttlib.http.base;

/**
 * The app server's answer envelope: code (200 is success), msg and data.
 */
public class BaseModel<T> {
    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == 200;
    }

    public static boolean isOk(BaseModel<?> model) {
        return model != null && model.isSuccess();
    }

    @Override
    public String toString() {
        return "BaseModel{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
