package net;

import com.zenlanex.videoconvert.model.RecordTrans;
import com.zenlanex.videoconvert.model.RecordTransDetail;
import com.zenlanex.videoconvert.text.retrofit.http.bean.BaseEntity;
import com.zenlanex.videoconvert.until.http.model.base.RxTransformers;

import java.io.File;

import callback.ResultCallback;
import io.reactivex.Observable;
import network.RetrofitManager;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Audio to text through the app server, which hands the file on to the speech service: an upload
 * answers with the job's log id, the detail of that id with the job's state and sentences.
 */
public class RecordRequests {

    interface RecordApi {
        @Multipart
        @POST("record/uploadFile")
        Observable<BaseEntity<RecordTrans>> uploadFile(@Part MultipartBody.Part file);

        @GET("record/getRecordDetail")
        Observable<BaseEntity<RecordTransDetail>> queryRecordDetail(@Query("log_id") int logId);
    }

    private static RecordApi api() {
        return RetrofitManager.getInstance().create(RecordApi.class);
    }

    public static void uploadFile(String path, ResultCallback<BaseEntity<RecordTrans>> callback) {
        File file = new File(path);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(file, MediaType.parse("audio/*")));
        api().uploadFile(part).compose(RxTransformers.<BaseEntity<RecordTrans>>composeIoToMain()).subscribe(callback);
    }

    public static void queryRecordDetail(int logId, ResultCallback<BaseEntity<RecordTransDetail>> callback) {
        api().queryRecordDetail(logId).compose(RxTransformers.<BaseEntity<RecordTransDetail>>composeIoToMain()).subscribe(callback);
    }
}
