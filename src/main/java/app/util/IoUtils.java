/*
 * Deprecated stream helpers. closeQuietly closes a possibly null Closeable and drops any
 * IOException, and copy moves an input stream into an output stream in 1024-byte chunks, returning
 * the bytes written.
 */
package app.util;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@Deprecated
public final class IoUtils {

  public static void closeQuietly(Closeable closeable) {
    try {
      if (closeable != null) {
        closeable.close();
      }
    } catch (IOException e) {
      // Do nothing
    }
  }

  @ResultIgnorabilityUnspecified
  @Deprecated
  public static long copy(InputStream inputStream, OutputStream outputStream, boolean close)
      throws IOException {
    final int MAX_BUFFER_SIZE = 1024;

    byte[] buffer = new byte[MAX_BUFFER_SIZE];

    long size = 0;

    try {
      while (true) {
        // read may return fewer bytes than asked, so only bytesRead are counted and written. For
        // example, 2500 bytes arrive as 1024, 1024 and 452, then -1, and copy returns 2500.
        final int bytesRead = inputStream.read(buffer, 0, MAX_BUFFER_SIZE);

        if (bytesRead == -1) {
          break;
        }

        size += bytesRead;
        outputStream.write(buffer, 0, bytesRead);
      }
    } finally {
      // With close true both streams are closed even when read or write throws; the exception
      // still propagates.
      if (close) {
        closeQuietly(inputStream);
        closeQuietly(outputStream);
      }
    }

    return size;
  }
}
