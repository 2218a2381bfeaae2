/*
 * Finds a ZIP file's end-of-central-directory record by scanning backwards from the end of the
 * file, and returns the central directory's size and offset. Also rethrows an InterruptedException
 * carried by a failed Result2.
 */
package app.util;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.ZipException;

import app.cache.ZipEocd;
import app.device.Failure;
import app.device.Result2;
import app.device.Success;
import kotlin.NoWhenBranchMatchedException;

public abstract class ZipArchiveUtil {
    /**
     * Success, and any error other than an InterruptedException, return normally; any other
     * Result2 subtype throws NoWhenBranchMatchedException.
     */
    public static final void rethrowIfInterrupted(Result2 result2) {
        Object error;
        if (result2 instanceof Success) {
            error = null;
        } else if (result2 instanceof Failure) {
            error = ((Failure) result2).error;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        Throwable th = (Throwable) error;
        if (th != null && (th instanceof InterruptedException)) {
            // sneakyThrow throws by itself, so the outer throw only satisfies the compiler's flow
            // analysis.
            throw sneakyThrow(th);
        }
    }

    public static ZipEocd findCentralDirectory(RandomAccessFile file) throws IOException {
        long length = file.length();
        // The end-of-central-directory record is at least 22 bytes long.
        long position = length - 22L;
        long stop = 0L;
        if (position < 0L) {
            throw new ZipException("File too short to be a zip file: " + file.length());
        }
        // Search no further back than the record plus the largest possible comment.
        long minPosition = length - 65558L;
        if (minPosition >= 0L) {
            stop = minPosition;
        }
        // ZIP stores the signature little-endian while readInt reads big-endian, so the constant
        // is byte-reversed before the comparison.
        int signature = Integer.reverseBytes(101010256);
        do {
            file.seek(position);
            if (file.readInt() == signature) {
                file.skipBytes(2);
                file.skipBytes(2);
                file.skipBytes(2);
                file.skipBytes(2);
                ZipEocd eocd = new ZipEocd();
                // Reversed and masked to an unsigned long: stored bytes 0x10, 0, 0, 0 give 16.
                eocd.size = Integer.reverseBytes(file.readInt()) & 0xffffffffL;
                eocd.offset = Integer.reverseBytes(file.readInt()) & 0xffffffffL;
                return eocd;
            }
            // Stepping back one byte at a time finds the record behind a trailing comment of any
            // length, down to stop.
            position -= 1L;
        } while (position >= stop);
        throw new ZipException("End Of Central Directory signature not found");
    }

    // Throws a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
