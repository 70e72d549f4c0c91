/*
 * Stores cache entries in a DiskLruCache, exposing each entry's two files as metadata and data
 * paths. Keys are hashed before they reach the disk cache, and the DiskLruCache editors and
 * snapshots are wrapped in small adapters that map ENTRY_METADATA and ENTRY_DATA to file indexes.
 */
package disk.cache

import eventloop.j0_2
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

class FileCache(
    val maxSize: Long,
    val directory: Path,
    override val fileSystem: FileSystem,
    eventLoop: j0_2,
) : Cache {
    private val diskCache =
        DiskLruCache(
            directory = directory,
            fileSystem = fileSystem,
            eventLoop = eventLoop,
            maxSize = maxSize,
            appVersion = 1,
            // each entry holds a metadata file and a data file
            valueCount = 2,
        )

    private fun hashKey(key: String): String {
        // Any key of any length becomes a 64-character lowercase hex name, so characters that are
        // not valid in file names never reach the disk.
        return key.encodeUtf8().sha256().hex()
    }

    override fun edit(key: String): Cache.Editor? {
        // Returns null whenever DiskLruCache gives no editor for the hashed key.
        return diskCache.edit(hashKey(key))?.let { CacheEditor(it) }
    }

    override fun get(key: String): Cache.Snapshot? {
        return diskCache.get(hashKey(key))?.let { CacheSnapshot(it) }
    }

    private class CacheEditor(private val editor: DiskLruCache.Editor) : Cache.Editor {
        override val metadata: Path
            get() = editor.file(ENTRY_METADATA)

        override val data: Path
            get() = editor.file(ENTRY_DATA)

        override fun commitAndGet(): CacheSnapshot? {
            // Null from DiskLruCache propagates as null, with no snapshot to wrap.
            return editor.commitAndGet()?.let { CacheSnapshot(it) }
        }

        override fun abort() {
            editor.abort()
        }
    }

    private class CacheSnapshot(private val snapshot: DiskLruCache.Snapshot) : Cache.Snapshot {
        override val metadata: Path
            get() = snapshot.file(ENTRY_METADATA)

        override val data: Path
            get() = snapshot.file(ENTRY_DATA)

        override fun close() {
            snapshot.close()
        }

        override fun edit(): Cache.Editor? {
            return snapshot.edit()?.let { CacheEditor(it) }
        }
    }

    companion object {
        /**
         * These indexes must stay below the valueCount of 2 given to DiskLruCache.
         */
        const val ENTRY_METADATA = 0
        const val ENTRY_DATA = 1
    }
}
