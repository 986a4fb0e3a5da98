// Stand-in for DanmakuFlameMaster (bullet comments, not served; only a native-only artifact is):
// the parsed items, kept in time order.
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class Danmakus {
    private final List<BaseDanmaku> items = new ArrayList<>();

    public Danmakus() {
    }

    public boolean addItem(BaseDanmaku item) {
        int at = items.size();
        while (at > 0 && items.get(at - 1).time > item.time) at--;
        items.add(at, item);
        return true;
    }

    public int size() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public Collection<BaseDanmaku> getCollection() {
        return Collections.unmodifiableList(items);
    }
}
