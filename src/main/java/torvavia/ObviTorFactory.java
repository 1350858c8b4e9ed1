package torvavia;

import cakemodel.ObviTor;

import java.util.List;

/** Adds a frame that still has to be downloaded to a list. */
public final class ObviTorFactory {
    public static void add(String path, String name, List<ObviTor> list) {
        list.add(new ObviTor(path, name));
    }
}
