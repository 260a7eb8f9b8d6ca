/*
 * Loads model list entries from the local database for a request and, when asked, keeps only the
 * models the context reports as available. call queries raw rows, parses them into a
 * ModelListResult, then filters that result's models by name.
 */
package com.baidu.tts.modelmanager.info;

import com.baidu.tts.database.ModelDatabase;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import manager.ModelContext;
import model.ModelItem;
import model.ModelListResult;
import model.ModelRequest;

public class FilteredModelListTask implements Callable<ModelListResult> {

    private ModelRequest query;

    private ModelDatabase database;

    private ModelContext context;

    /**
     * When false, every parsed row is returned, including models the context would reject.
     */
    private boolean filterByEngine;

    public FilteredModelListTask(ModelDatabase database, ModelRequest query, ModelContext context, boolean filterByEngine) {
        this.query = query;
        this.database = database;
        this.context = context;
        this.filterByEngine = filterByEngine;
    }

    @Override
    public ModelListResult call() throws Exception {
        // 返回数据库原始查询字段
        List<Map<String, String>> result = database.queryByRequest(query);

        // 解析查询结果
        ModelListResult modelListResult = new ModelListResult();
        modelListResult.parse(result);

        // 只返回可用的model
        if (filterByEngine) {
            List<ModelItem> models = modelListResult.getModels();
            // Removing through the iterator drops items mid-traversal without the
            // ConcurrentModificationException that removing inside a for-each loop would raise.
            Iterator<ModelItem> iterator = models.iterator();
            while (iterator.hasNext()) {
                ModelItem item = iterator.next();
                String name = item.getName();
                if (!context.isModelAvailable(name)) {
                    iterator.remove();
                }
            }
        }

        return modelListResult;
    }

}
