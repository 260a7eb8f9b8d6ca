/*
 * Looks up the local database rows for a set of model names and parses them into a
 * LocalModelInfos. call does the query and the parse in one step, without any network request.
 */
package com.baidu.tts.modelmanager.info;

import com.baidu.tts.database.ModelDatabase;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import model.LocalModelInfos;

public class LocalModelQueryTask implements Callable<LocalModelInfos> {

    private Set<String> names;

    private ModelDatabase database;

    public LocalModelQueryTask(ModelDatabase database, Set<String> names) {
        this.names = names;
        this.database = database;
    }

    @Override
    public LocalModelInfos call() throws Exception {
        List<Map<String, String>> rows = database.queryByNames(names);

        LocalModelInfos localModelInfos = new LocalModelInfos();
        localModelInfos.parse(rows);

        return localModelInfos;
    }

}
