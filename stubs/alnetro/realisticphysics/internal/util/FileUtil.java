// Replaces the core library's class alnetro.realisticphysics.internal.util.FileUtil.
package alnetro.realisticphysics.internal.util;

public final class FileUtil {

    private FileUtil() {
    }

    /** "overworld.toml" gives "overworld"; names without an extension (or dot files) stay as they are. */
    public static String stripExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }
}
