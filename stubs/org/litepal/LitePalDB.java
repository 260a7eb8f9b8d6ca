// A stand-in for LitePal's LitePalDB (LitePal is not served by the registry): the name, version and
// model classes of one database, handed to LitePal.use.
package org.litepal;

import java.util.ArrayList;
import java.util.List;

public class LitePalDB {
    final String name;
    final int version;
    final List<String> classNames = new ArrayList<>();

    public LitePalDB(String name, int version) {
        this.name = name;
        this.version = version;
    }

    public void addClassName(String className) {
        classNames.add(className);
    }
}
