// Stand-in for expo-file-system's expo.modules.filesystem.FileSystemUploadTask (npm package, built
// by Gradle only): posts a file of the app, as its raw bytes or as one part of a multipart form, and
// reports the upload's progress through the lambdas b_2 (id 0 raw, id 1 multipart).
package expo.modules.filesystem

import expo.modules.filesystem.unifiedfile.UnifiedFileInterface
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request

class FileSystemUploadTask(
    private val client: OkHttpClient,
    private val url: String,
    private val file: UnifiedFileInterface,
    private val onProgress: (Map<String, Long>) -> Unit,
) {
  /** Posts the file; with a field name, as that field of a multipart form. Gives status and body. */
  @Suppress("UNCHECKED_CAST")
  fun upload(fieldName: String? = null, fileName: String = "file"): Map<String, Any> {
    val fileBody = `FileSystemUploadTaskKt$asRequestBody$1`(file)
    val body =
        if (fieldName == null) {
          CountingRequestBody(fileBody, b_2(this, 0) as Function2<Long, Long, Any?>)
        } else {
          val form =
              MultipartBody.Builder()
                  .setType(MultipartBody.FORM)
                  .addFormDataPart(fieldName, fileName, fileBody)
                  .build()
          CountingRequestBody(form, b_2(this, 1) as Function2<Long, Long, Any?>)
        }
    client.newCall(Request.Builder().url(url).post(body).build()).execute().use {
      return mapOf("status" to it.code, "body" to it.body!!.string())
    }
  }

  private fun report(sent: Long, total: Long) {
    onProgress(mapOf("totalBytesSent" to sent, "totalBytesExpectedToSend" to total))
  }

  companion object {
    /** Progress of a raw upload. */
    @JvmStatic
    fun d(task: FileSystemUploadTask, sent: Long, total: Long): Any {
      task.report(sent, total)
      return Unit
    }

    /** Progress of a multipart upload: the total is the whole form's, framing included. */
    @JvmStatic
    fun c(task: FileSystemUploadTask, sent: Long, total: Long): Any {
      task.report(sent, total)
      return Unit
    }
  }
}
