/*
 * Shares the file at args[0] through an Android send chooser and resolves the Expo promise with
 * true once the chooser has started. The file is checked for existence first, then turned into a
 * content URI by androidx FileProvider and sent as application/zip with read permission granted to
 * the receiving app. Each stage that fails rejects the promise with its own code: E_NO_FILE,
 * E_PROVIDER or E_SHARE.
 */
package expo.modules.stealthlink

import expo.modules.kotlin.modules.ModuleDefinitionBuilder

import java.io.File

import expo.modules.kotlin.Promise

class AsyncFunctionWithPromise9(
  private val moduleDefinition: ModuleDefinitionBuilder,
  private val module: StealthlinkModule,
) : Function2<Array<Any?>, Promise, Unit> {
  override operator fun invoke(args: Array<Any?>, promise: Promise) {
    val path = args[0] as String
    val file = File(path)
    if (!file.exists()) {
      promise.reject("E_NO_FILE", "No such file: $path", null)
      return
    }
    runCatching {
      // FileProvider throws if this authority or the file's directory is not configured for it,
      // and that failure ends in E_PROVIDER.
      androidx.core.content.FileProvider.getUriForFile(module.ctx, module.ctx.packageName + ".stealthlinkfiles", file)
    }.fold(
      onSuccess = { uri ->
        val send = android.content.Intent(android.content.Intent.ACTION_SEND)
          .setType("application/zip")
          .putExtra(android.content.Intent.EXTRA_STREAM, uri)
          .putExtra(android.content.Intent.EXTRA_SUBJECT, file.name)
          .addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val chooser = android.content.Intent.createChooser(send, "Send support bundle")
          .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { module.ctx.startActivity(chooser) }
          .onSuccess { promise.resolve(true) }
          .onFailure { e -> promise.reject("E_SHARE", e.message ?: "no app to share with", e) }
      },
      onFailure = { e -> promise.reject("E_PROVIDER", e.message ?: "could not share the file", e) },
    )
  }
}
