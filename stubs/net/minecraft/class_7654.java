// Stand-in for the game's resource finder: the files of one extension in one folder.
package net.minecraft;

import java.util.Map;

public class class_7654 {
    private final String folder;
    private final String extension;

    private class_7654(String folder, String extension) {
        this.folder = folder;
        this.extension = extension;
    }

    /** Finds the .json files in a folder. */
    public static class_7654 method_45114(String folder) {
        return new class_7654(folder, ".json");
    }

    /** Finds the resources. */
    public Map<class_2960, class_3298> method_45113(class_3300 resources) {
        return resources.method_14488(folder, id -> id.method_12832().endsWith(extension));
    }
}
