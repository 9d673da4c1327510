// Stand-in for androidx.core's FileProvider, which no reachable registry serves: the provider the
// manifest declares, and getUriForFile for files under its cache-path roots.
package androidx.core.content

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import java.io.File
import org.xmlpull.v1.XmlPullParser

open class FileProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * query and getType give null in this stub, unlike androidx FileProvider, which gives a
     * name-and-size cursor and a MIME type from the file extension.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?,
                       selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?,
                        selectionArgs: Array<String>?) = 0

    companion object {
        /**
         * content://authority/<name>/<path> for a file under a cache-path root of the provider's
         * android.support.FILE_PROVIDER_PATHS; throws IllegalArgumentException otherwise.
         */
        @JvmStatic
        fun getUriForFile(context: Context, authority: String, file: File): Uri {
            val pm = context.packageManager
            val info = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA)
                ?: throw IllegalArgumentException("No provider with authority $authority")
            val paths = info.loadXmlMetaData(pm, "android.support.FILE_PROVIDER_PATHS")
                ?: throw IllegalArgumentException("Missing android.support.FILE_PROVIDER_PATHS meta-data")
            val path = file.canonicalPath
            while (paths.next() != XmlPullParser.END_DOCUMENT) {
                // Only cache-path roots match here; androidx also reads files-path, external-path
                // and its other root tags.
                if (paths.eventType != XmlPullParser.START_TAG || paths.name != "cache-path") continue
                val root = File(context.cacheDir, paths.getAttributeValue(null, "path") ?: "").canonicalPath
                if (!path.startsWith("$root/")) continue
                val name = paths.getAttributeValue(null, "name")
                return Uri.Builder().scheme("content").authority(authority)
                    .encodedPath("/" + Uri.encode(name) + "/" + Uri.encode(path.substring(root.length + 1), "/"))
                    .build()
            }
            throw IllegalArgumentException("Failed to find configured root that contains $path")
        }
    }
}
