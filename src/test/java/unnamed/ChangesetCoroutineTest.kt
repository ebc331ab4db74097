/*
 * Checks that applyChangesetTask and invertChangesetTask wrap a ChangesetApplier's suspend calls
 * as invokable tasks: applying completes with Unit, and inverting completes with whatever the
 * applier returns.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class ChangesetCoroutineTest {
  @Test
  fun tasksRunTheApplierAndCompleteWithItsResults() {
    val changeset = ChangesetData()
    val applied = mutableListOf<Pair<ChangesetData, Int>>()
    val applier = object : ChangesetApplier {
      override suspend fun applyChangesetAsync(changeset: ChangesetData, changesetBytes: ByteArray) {
        // yield() makes each applier call really suspend, so the tasks must resume it rather than
        // only call straight through.
        yield()
        applied += changeset to changesetBytes.size
      }

      override suspend fun invertChangesetAsync(changeset: ChangesetData, changesetBytes: ByteArray): Any? {
        yield()
        return changesetBytes.reversedArray()
      }
    }
    val bytes = byteArrayOf(1, 2, 3)
    runBlocking {
      assertEquals(Unit, applyChangesetTask(applier, changeset, bytes)())
      assertArrayEquals(byteArrayOf(3, 2, 1), invertChangesetTask(applier, changeset, bytes)() as ByteArray)
    }
    // Exactly one apply call, recorded with the three-byte array's size; the invert call records
    // nothing.
    assertEquals(listOf(changeset to 3), applied)
  }
}
