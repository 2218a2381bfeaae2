// Stand-in for expo-file-system's request body of a file (asRequestBody in FileSystemUploadTask.kt,
// npm package, built by Gradle only): streams a UnifiedFileInterface into an OkHttp request; its
// length is read once, through the lambda a_2 (id 1).
package expo.modules.filesystem;

import expo.modules.filesystem.unifiedfile.UnifiedFileInterface;

import java.io.IOException;

import kotlin.Lazy;
import kotlin.LazyKt;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public final class FileSystemUploadTaskKt$asRequestBody$1 extends RequestBody {
   private final UnifiedFileInterface file;
   private final Lazy<Long> length;

   @SuppressWarnings("unchecked")
   public FileSystemUploadTaskKt$asRequestBody$1(UnifiedFileInterface file) {
      this.file = file;
      this.length = LazyKt.lazy(new a_2(file, 1));
   }

   public static long a(UnifiedFileInterface file) {
      return file.size();
   }

   @Override
   public MediaType contentType() {
      String type = file.type();
      return type == null ? null : MediaType.parse(type);
   }

   @Override
   public long contentLength() {
      return length.getValue();
   }

   @Override
   public void writeTo(BufferedSink sink) throws IOException {
      try (Source source = Okio.source(file.inputStream())) {
         sink.writeAll(source);
      }
   }
}
