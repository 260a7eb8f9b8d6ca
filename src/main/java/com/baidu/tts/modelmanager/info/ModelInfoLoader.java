/*
 * Front end for model information queries. Each public method except getEngineParams wraps one
 * Callable task in a FutureTask, hands it to an AsyncResult, calls start and returns that
 * AsyncResult straight away. The database-backed queries take their ModelDatabase from the shared
 * ModelContext. checkUpdate, queryDefaultList, fetchModelList and fetchModelsByName build their
 * tasks without it. getEngineParams is the only synchronous call and reads the engine parameters
 * directly from the native engine.
 */
package com.baidu.tts.modelmanager.info;

import com.baidu.tts.database.ModelDatabase;
import com.baidu.tts.jni.EmbeddedSynthesizerEngine;

import java.util.Set;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;

import manager.ModelContext;
import model.AsyncResult;
import model.EngineParams;
import model.LocalModelInfos;
import model.ModelListResult;
import model.ModelRequest;

public class ModelInfoLoader {

    /**
     * Supplies the database and the model-availability check used by the local query tasks.
     */
    private ModelContext context;

    public ModelInfoLoader(ModelContext context) {
        this.context = context;
    }

    /**
     * 检查过时的模型文件是否更新。
     *
     * @param models
     * @return
     */
    public AsyncResult<String> checkUpdate(JSONArray models) {
        // 即通讯时候的封装格式为：
        // {"modelsInfo":[{"md5val":"xxx","modelName":"xxx.dat"},{"md5val":"ddd","modelName":"xxx.dat"}],
        // "func":"checkUpdate"}

        FutureTask<String> ft = new FutureTask<String>(new CheckUpdateTask(models));
        // 封装返回的数据
        AsyncResult<String> asyncResult = new AsyncResult<String>(ft);
        asyncResult.start();

        return asyncResult;
    }

    // 获取引擎参数
    public EngineParams getEngineParams() {
        // Parses the same engine parameter string that DefaultModelListTask uses as its request
        // base.
        String param = EmbeddedSynthesizerEngine.bdTTSGetEngineParam();
        EngineParams engineParams = new EngineParams(param);
        return engineParams;
    }

    /**
     * 查询本地模型信息。
     *
     * @param names
     * @return
     */
    public AsyncResult<LocalModelInfos> queryLocalModels(Set<String> names) {
        ModelDatabase modelDatabase = this.context.getDatabase();
        FutureTask<LocalModelInfos> ft = new FutureTask<LocalModelInfos>(
                new LocalModelQueryTask(modelDatabase, names));
        // 封装返回的数据
        AsyncResult<LocalModelInfos> asyncResult = new AsyncResult<LocalModelInfos>(ft);
        asyncResult.start();

        return asyncResult;
    }

    /**
     * 本地文件列表信息。
     *
     * @param query
     * @return
     */
    public AsyncResult<ModelListResult> queryModelList(ModelRequest query, boolean support) {
        // The support flag becomes FilteredModelListTask's filterByEngine: true drops models the
        // context reports unavailable, and false returns every matching database row.
        ModelDatabase modelDatabase = this.context.getDatabase();
        FutureTask<ModelListResult> ft = new FutureTask<ModelListResult>(
                new FilteredModelListTask(modelDatabase, query, this.context, support));
        // 封装返回的数据
        AsyncResult<ModelListResult> asyncResult = new AsyncResult<ModelListResult>(ft);
        asyncResult.start();

        return asyncResult;
    }

    /**
     * 从服务器获取默认模型列表。
     *
     * @return
     */
    public AsyncResult<ModelListResult> queryDefaultList() {
        // Needs no context, because the task posts to the model server and builds its body from
        // the native engine parameters.
        FutureTask<ModelListResult> ft = new FutureTask<ModelListResult>(
                new DefaultModelListTask());
        // 封装返回的数据
        AsyncResult<ModelListResult> asyncResult = new AsyncResult<ModelListResult>(ft);
        asyncResult.start();

        return asyncResult;
    }

    /**
     * 按名称获取模型信息。
     *
     * @param names
     * @return
     */
    public AsyncResult<LocalModelInfos> fetchModelsByName(Set<String> names) {
        FutureTask<LocalModelInfos> ft = new FutureTask<LocalModelInfos>(new ModelNameFetchTask(names));
        AsyncResult<LocalModelInfos> asyncResult = new AsyncResult<LocalModelInfos>(ft);
        asyncResult.start();

        return asyncResult;
    }

    /**
     * 远程文件列表信息的网络获取接口。
     *
     * @param query
     * @return
     */
    public AsyncResult<ModelListResult> fetchModelList(ModelRequest query) {
        // Unlike queryModelList, this goes to the model server, not the local database, and sends
        // the request's own JSON plus version "2" and getList.
        FutureTask<ModelListResult> ft = new FutureTask<ModelListResult>(new ModelListTask(query));
        AsyncResult<ModelListResult> asyncResult = new AsyncResult<ModelListResult>(ft);
        asyncResult.start();

        return asyncResult;
    }
}
