/*
 * Static settings: a constant debug flag and a changeable default font path.
 */
package common;

public class FontConfig {
    public static final boolean debugMode = false;
    public static String fontPath="font/SourceHanSerifCN-Regular.ttf"; //默认字体

}
