/*
 * Checks HeaderMapCopier.copy(): the copy keeps the source map's insertion order, and builds a new
 * EntryValue for each key that shares the original's status and reference objects, keeps its flag
 * and is marked as copied.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.junit.Test;

public class HeaderMapCopierTest {
    @Test
    public void copyKeepsOrderSharesStatusAndReferenceAndMarksCopied() {
        LinkedHashMap<Object, Object> map = new LinkedHashMap<>();
        // Inserted as b then a, so a copy that sorted its keys would fail the order check.
        map.put("b", new EntryValue(new StatusValue(), new ValueReference(), true, false));
        map.put("a", new EntryValue(new StatusValue(), new ValueReference(), false, false));
        HeaderMapCopier copy = new HeaderMapCopier(map).copy();
        assertEquals(Arrays.asList("b", "a"), new ArrayList<Object>(copy.entries.keySet()));
        for (Object key : map.keySet()) {
            EntryValue before = (EntryValue) map.get(key);
            EntryValue after = (EntryValue) copy.entries.get(key);
            assertSame(before.status, after.status);
            assertSame(before.reference, after.reference);
            assertEquals(before.flag, after.flag);
            assertTrue(after.copied);
        }
    }
}
