/*
 * Uploads form fields and files as one multipart request. Each (part name, Uri) pair is read fully
 * into memory through the ContentResolver and becomes a file part, and each params entry becomes a
 * text part. All images are read before any params are encoded, so a failed read stops the upload
 * before the service call is made. Any exception, checked or not, reaches the caller unchanged
 * through sneakyThrow.
 */
package com.galtedex.api.rest;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.galtedex.App;
import com.galtedex.api.ApiServiceInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

public class RequestUploadKyc extends RequestBase<Object> {

    public final void execute(Map<String, String> params, List<? extends Pair<String, ? extends Uri>> images) {
        try {
            Map<String, RequestBody> partsMap = new LinkedHashMap<>();
            List<MultipartBody.Part> parts = new ArrayList<>();

            for (Pair<String, ? extends Uri> image : images) {
                Context applicationContext = App.getInstance().getApplicationContext();
                ContentResolver cR = applicationContext.getContentResolver();
                String mimeType = cR.getType(image.getSecond());
                // Parts whose type the resolver cannot report are labelled image/jpeg.
                String mime = mimeType == null ? "image/jpeg" : mimeType;
                MediaType mediaType = MediaType.get(mime);

                String partName = image.getFirst();
                Uri fileUri = image.getSecond();
                // The Uri's path only names the part's file; the content is opened through the
                // resolver.
                File file = new File(fileUri.getPath());

                // read the whole file, also picking up bytes appended after its length was taken
                byte[] bytes;
                try (InputStream stream = cR.openInputStream(fileUri)) {
                    // The expected size comes from the File built from the Uri's path, not from
                    // the stream, and the code below adjusts when the stream holds fewer or more
                    // bytes.
                    long length = file.length();
                    // A byte array is indexed by int, so a length over Integer.MAX_VALUE cannot be
                    // buffered and is reported as OutOfMemoryError.
                    if (length > Integer.MAX_VALUE) {
                        throw new OutOfMemoryError("File " + file + " is too big (" + length
                                + " bytes) to fit in memory.");
                    }
                    int size = (int) length;
                    bytes = new byte[size];
                    int offset = 0;
                    int remaining = size;
                    // read may return fewer bytes than asked, so this loops until the array is
                    // full or the stream ends; e.g. size 10 read as 6 then 4 exits with remaining
                    // 0.
                    while (remaining > 0) {
                        int read = stream.read(bytes, offset, remaining);
                        if (read < 0) {
                            break;
                        }
                        remaining -= read;
                        offset += read;
                    }
                    // The stream ended early, so the array is trimmed to the bytes actually read;
                    // e.g. size 10 with only 6 read gives a 6-byte array.
                    if (remaining > 0) {
                        bytes = Arrays.copyOf(bytes, offset);
                    } else {
                        // The array is full, and one probe byte shows whether the stream holds
                        // more than the expected length. With length 0, every byte of the content
                        // arrives through this branch.
                        int extraByte = stream.read();
                        if (extraByte != -1) {
                            // Capacity 8193 fits the probe byte plus one full 8192-byte buffer.
                            ByteArrayOutputStream extra = new ByteArrayOutputStream(8193);
                            extra.write(extraByte);
                            byte[] buffer = new byte[8192];
                            while (true) {
                                int read = stream.read(buffer);
                                if (read < 0) {
                                    break;
                                }
                                extra.write(buffer, 0, read);
                            }
                            int newSize = extra.size() + size;
                            // A negative sum means int overflow, so the total exceeds
                            // Integer.MAX_VALUE bytes.
                            if (newSize < 0) {
                                throw new OutOfMemoryError("File " + file + " is too big to fit in memory.");
                            }
                            byte[] extraBytes = extra.toByteArray();
                            // The array grows and the extra bytes are appended after the first
                            // size bytes; e.g. size 10 plus 3 extra gives 13.
                            bytes = Arrays.copyOf(bytes, newSize);
                            System.arraycopy(extraBytes, 0, bytes, size, extra.size());
                        }
                    }
                }

                RequestBody body = RequestBody.create(bytes, mediaType);
                // The part's filename is the last segment of the Uri's path.
                MultipartBody.Part part = MultipartBody.Part.createFormData(partName, file.getName(), body);
                parts.add(part);
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Each parameter becomes a text part with the multipart/form-data media type, and
                // the LinkedHashMap keeps the iteration order of params.
                partsMap.put(key, RequestBody.create(value, MultipartBody.FORM));
            }
            // The call starts only after every image has been read, so a failure above means no
            // request is sent.
            execute(ApiServiceInterface.Companion.getInstance().uploadMultipleFilesDynamic(partsMap, parts));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw sneakyThrow(e), and because
        // the cast to T is erased, the original throwable propagates unchanged.
        throw (T) thrown;
    }
}
