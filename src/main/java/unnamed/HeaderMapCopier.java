/*
 * copy builds a new HeaderMapCopier over a fresh LinkedHashMap in the same key order. Each key
 * gets a new EntryValue that keeps its status, reference and flag and has true as its last
 * argument. The source map is only read.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.collections.MapsKt;

public final class HeaderMapCopier {
    public final LinkedHashMap entries;

    public final HeaderMapCopier copy() {
        LinkedHashMap destination = new LinkedHashMap(MapsKt.mapCapacity(this.entries.size()));
        for (Map.Entry entry : (Set<Map.Entry>) this.entries.entrySet()) {
            Object key = entry.getKey();
            EntryValue value = (EntryValue) entry.getValue();
            destination.put(key, new EntryValue(value.status, value.reference, value.flag, true));
        }
        return new HeaderMapCopier(destination);
    }

    public HeaderMapCopier(LinkedHashMap map) {
        this.entries = map;
    }
}
