/*
 * Checks that first touching each initializer's INSTANCE appends one entry to RegistryBuilder's
 * list, built as nested RegistryLayer objects. The list is shared, so counts are taken relative to
 * its size before loading.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Test;

public class ClassRegistryInitializerTest {
    private static void assertLastEntryHasLayers(int depth) {
        List<RegistryLayer> entries = RegistryBuilder.entries();
        RegistryLayer layer = entries.get(entries.size() - 1);
        // Walks from the outermost layer inward, so for depth 5 the tags read 5, 4, 3, 2, 1, and
        // the inner link after the innermost layer is null.
        for (int tag = depth; tag >= 1; tag--) {
            assertEquals(RegisteredType.class, layer.type);
            assertEquals(tag, layer.content.tag);
            layer = layer.content.inner;
        }
        assertNull(layer);
    }

    @Test
    public void loadingRegistersOneEntryWithTaggedLayers() {
        int before = RegistryBuilder.entries().size();
        assertNotNull(ClassRegistryInitializer.INSTANCE);
        assertEquals(before + 1, RegistryBuilder.entries().size());
        assertLastEntryHasLayers(5);
        assertNotNull(ClassRegistryInitializerAlt.INSTANCE);
        assertEquals(before + 2, RegistryBuilder.entries().size());
        assertLastEntryHasLayers(6);
    }
}
