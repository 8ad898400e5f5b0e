package app.tango.util;

import org.json.JSONArray;

/**
 * Selector 1 writes the FileEntry array in args[0] as a JSON array of [name, path, checksum, size].
 */
public final class CollectionJson {

    public static Object dispatch(int salt, int seed, int key, Object[] args, int pad, int tail, int check) {
        JSONArray array = new JSONArray();
        if (key + check != 1) {
            return array;
        }
        for (FileEntry entry : (FileEntry[]) args[0]) {
            array.put(new JSONArray().put(entry.name).put(entry.path).put(entry.checksum).put(entry.size));
        }
        return array;
    }
}
