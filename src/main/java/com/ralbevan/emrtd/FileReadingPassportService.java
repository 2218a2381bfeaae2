package com.ralbevan.emrtd;

import kotlin.Pair;
import tracing.Span;

import io.sentry.A1_2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.sf.scuba.smartcards.CardFileInputStream;
import net.sf.scuba.smartcards.CardService;
import net.sf.scuba.smartcards.CardServiceException;

import org.jmrtd.DefaultFileSystem;
import org.jmrtd.PassportService;
import org.jmrtd.lds.LDSFile;
import org.jmrtd.lds.LDSFileUtil;
import org.jmrtd.protocol.SecureMessagingWrapper;

/**
 * Wrapper around {@link PassportService} that reports progress on file reads and reads files in chunks of its own
 * block size.
 */
public final class FileReadingPassportService extends PassportService {

  /**
   * Reused by every read, so one instance serves one file read at a time. Its length is the block
   * size asked of the card per read.
   */
  public final byte[] readBuffer;
  /**
   * Reset at the start of each read. The 20480-byte capacity is only a starting size and grows as
   * bytes are written.
   */
  public final ByteArrayOutputStream outputBuffer;
  public final int maxFileSize;
  public final ReadProgressListener progressListener;

  /**
   * Constructs a file reading service whose read buffer has the given block size.
   *
   * @param service            the card service
   * @param maxTranceiveLength max transceive length for secure messaging
   * @param maxBlockSize       block size, also the size of the read buffer
   * @param progressListener   progress listener
   */
  public FileReadingPassportService(CardService service, int maxTranceiveLength, int maxBlockSize, ReadProgressListener progressListener) {
    // jmrtd flags: SFI-based file selection is off and MAC checking of secure messaging responses
    // is on.
    super(service, maxTranceiveLength, maxBlockSize, false, true);
    this.readBuffer = new byte[maxBlockSize];
    this.outputBuffer = new ByteArrayOutputStream(20480);
    // 64 KiB cap on the bytes collected for one file.
    this.maxFileSize = 1024 * 64;
    this.progressListener = progressListener;
  }

  /**
   * Reads a whole file in chunks of the read buffer size and reports the progress to the given listener.
   *
   * @param fid      fid
   * @param listener progress listener, may be null
   * @param docType  document type
   * @return the file bytes
   */
  public final byte[] readFileWithProgress(short fid, ReadProgressListener listener, String docType) throws Exception {
    // The span is made current only for this read and is closed by the try-with-resources.
    Span span = new A1_2().q();
    try (AutoCloseable ignored = span.makeCurrent()) {

        byte[] buffer = readBuffer;
        int outputBufferSize = buffer.length;
        int tranceiveLength = getMaxTranceiveLength();

        outputBuffer.reset();
        try {
            CardFileInputStream inputStream = getInputStream(fid, buffer.length);
            int progress = 0;
            // The file length reported by the card is the total passed to the listener; progress
            // counts the bytes actually read.
            int actualFileLength = inputStream.getLength();
            try {
                for (int bytesRead = 0; (bytesRead = inputStream.read(buffer, 0, buffer.length)) != -1; ) {

                    // Checked before appending. With a 224-byte block, 65520 bytes pass the check
                    // and grow to 65744; only the next chunk throws. Output can therefore pass the
                    // cap by up to one block.
                    if (outputBuffer.size() > maxFileSize) {
                        throw new FileReadException("Max file size exceeded");
                    }

                    outputBuffer.write(buffer, 0, bytesRead);
                    progress += bytesRead;
                    if (listener != null) {
                        listener.onFileReadProgress(progress, actualFileLength);
                    }
                }
                // The caller gets its own array; the shared buffer is reused by the next read.
                return outputBuffer.toByteArray();
            } catch (IOException e) {
                throw new FileReadException("Failed to read File", e);
            }
        } catch (CardServiceException e) {
            // Card errors from opening the file are reported with the fid. Stream I/O errors above
            // carry only the generic message.
            throw new FileReadException("Failed to read file with fid: " + fid, e);
        }

    }
  }

  public final byte[] readFile(short fid, String docType) throws Exception {
    // Uses the listener given at construction.
    return readFileWithProgress(fid, progressListener, docType);
  }

  public final Pair<LDSFile, byte[]> readLdsFile(short fid, String docType) throws Exception {
    Span span = new A1_2().q();
    try (AutoCloseable ignored = span.makeCurrent()) {
        byte[] bytes = readFileWithProgress(fid, progressListener, docType);
        ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
        try {
            // LDSFileUtil chooses the parser from the fid. The raw bytes are returned with the
            // parsed file.
            LDSFile file = LDSFileUtil.getLDSFile(fid, inputStream);
            return new Pair<>(file, bytes);
        } catch (IOException e) {
            throw new FileReadException("Failed to parse LDS File");
        }
    }
  }

  /**
   * Sets the given wrapper on this service and on its applet file system via reflection.
   */
  public final void injectWrapper(SecureMessagingWrapper wrapper) {
    try {
      Field wrapperField = null;
      // Picks the first declared field of type SecureMessagingWrapper. A second field of that type
      // would not be updated.
      for (Field f : PassportService.class.getDeclaredFields()) {
        if (f.getType().equals(SecureMessagingWrapper.class)) {
          wrapperField = f;
          break;
        }
      }

      if (wrapperField == null) {
        throw new IllegalStateException("Could not find SecureMessagingWrapper field in PassportService");
      }

      wrapperField.setAccessible(true);
      wrapperField.set(this, wrapper);

    } catch (IllegalAccessException e) {
      throw new IllegalStateException("Failed to set wrapper field", e);
    }

    DefaultFileSystem fs;
    try {
      findFileSystem:
      {
        List<Field> fileSystemFields = new ArrayList<>();

        for (Field field : PassportService.class.getDeclaredFields()) {
          if (field.getType().getName().endsWith("DefaultFileSystem")) {
            field.setAccessible(true);

            // A field named appletFileSystem, in any letter case, wins even if other
            // DefaultFileSystem fields were already collected.
            if (field.getName().equalsIgnoreCase("appletFileSystem")) {
              fs = (DefaultFileSystem) field.get(this);
              break findFileSystem;
            }

            fileSystemFields.add(field);
          }
        }

        if (fileSystemFields.size() != 2) {
          throw new AssertionError("Unexpected number of DefaultFileSystem fields in PassportService");
        }

        // Takes the second DefaultFileSystem field in the order returned by getDeclaredFields.
        fs = (DefaultFileSystem) fileSystemFields.get(1).get(this);
      }

    } catch (IllegalAccessException e) {
      throw new IllegalStateException("Failed to get applet file system", e);
    }

    // The file system keeps its own wrapper reference, so it must be given the new wrapper too.
    fs.setWrapper(wrapper);
  }
}
