package com.baidu.tts.modelmanager.info;

/**
 * Holder pairing a model name with its file path. Both stay null until set.
 */
public class ModelNamePath {
    /**
     * 模型文件的路径
     */
    private String path;

    /**
     * 模型的名字
     */
    private String name;

    /**
     * @return the path
     */
    public String getPath() {
        return this.path;
    }

    /**
     * @return the name
     */
    public String getName() {
        return this.name;
    }

    /**
     * @param path the path to set
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

}
