/*
 * Declares the URL-keyed disk cache contract and a builder that sizes a RealDiskCache from the
 * total size of the volume holding its directory. Callers set directory, call build, then use get
 * or edit. A snapshot exposes the metadata and data paths of one entry and can turn into an
 * editor.
 */
package app.cache;

import okio.FileSystem;
import okio.Path;

import kotlin.ranges.RangesKt;

import kotlinx.coroutines.Dispatchers;

import android.os.StatFs;

import kotlinx.coroutines.CoroutineDispatcher;

import java.io.Closeable;
import java.io.File;

public interface DiskCache {

    //使用给定URL从缓存获取快照
    RealDiskCache.Snapshot get(String url);
    //使用给定URL打开缓存条目的编辑器
    RealDiskCache.Editor edit(String url);

    //返回用于访问缓存的 FileSystem 实例
    FileSystem fileSystem();
    //接口 Snapshot 扩展了 Closeable 接口，用于表示缓存的某个条目的快照
    interface Snapshot extends Closeable {
        //获取数据文件的 Path
        Path getData();
        //获取元数据文件的 Path
        Path getMetadata();
        // 打开一个 Editor 对象，后续可以用来编辑该快照对应的缓存条目
        RealDiskCache.Editor openEditor();

    }

    //用于构建 DiskCache 实例的构建类
    final class Builder {

        public final long minimumSize = 10 * 1024 * 1024;
        public final long maximumSize = 250 * 1024 * 1024;

        public double maxSizeFraction = 0.02;

        public final FileSystem fileSystem = FileSystem.SYSTEM;
        public Path directory;

        public final CoroutineDispatcher dispatcher = Dispatchers.getIO();

        public RealDiskCache build() {
            Path directory = this.directory;
            if (directory == null) {
                throw new IllegalStateException("directory == null");
            }

            // Stays 0 when maxSizeFraction is zero or negative, since the sizing block is then
            // skipped.
            long maxSize = 0;
            if (maxSizeFraction > 0) {
                try {
                    File file = directory.toFile();
                    file.mkdir();
                    String aux = file.getAbsolutePath();
                    StatFs stats = new StatFs(aux);
                    // This is a fraction of the whole volume, not of its free space. For example,
                    // 0.02 of a 64 GiB volume is about 1.28 GiB, which is clamped down to 250 MiB.
                    // 0.02 of a 200 MiB volume is 4 MiB, which is raised to 10 MiB.
                    maxSize = (long) (maxSizeFraction * stats.getBlockCountLong() * stats.getBlockSizeLong());
                    maxSize = RangesKt.coerceIn(maxSize, minimumSize, maximumSize);
                } catch (Exception ignored) {
                    // Any failure while creating the directory or reading volume stats falls back
                    // to the 10 MiB floor.
                    maxSize = minimumSize;
                }
            }

            return new RealDiskCache(maxSize, fileSystem, directory, dispatcher);

        }
    }
}
