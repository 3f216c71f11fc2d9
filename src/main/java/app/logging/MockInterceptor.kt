/*
 * Acts as an OkHttp interceptor that, while the flag function returns true, answers each request
 * from a JSON file in the app's assets instead of calling the network. resolveAssetPath maps the
 * request URL to a file under api/. intercept then sleeps to imitate latency, reads that file and
 * wraps it in a 200 response. When the flag is false, the request goes down the chain unchanged.
 */
package app.logging

import android.content.Context
import android.os.SystemClock
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException
import java.net.URL
import java.net.URLDecoder
import java.util.LinkedHashMap

class MockInterceptor(
    val context: Context,
    val mockEnabled: () -> Any?
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The flag is read on every request, so mocking can be toggled while the client is
        // running. The cast throws if mockEnabled returns anything but a Boolean.
        val shouldMock = mockEnabled() as Boolean
        val request = chain.request()
        if (!shouldMock) return chain.proceed(request)
        val start = System.nanoTime()
        val url = request.url.toString()
        // The delay is 1000 plus a truncated value below 500, so 1000 to 1499 ms; a Math.random()
        // of 0.73 gives 1365 ms.
        val randomTimeMs = 1000L + (500 * Math.random()).toLong()
        // The formatted log lines are built but not written anywhere.
        String.format(
            "---> HTTP %s %s %s%n%s", "", url, "(mock)", ""
        )
        // Blocks the thread running the call for the whole delay.
        SystemClock.sleep(randomTimeMs)
        val endNs = System.nanoTime()
        val durationMs = (endNs - start) / 1e6
        val assetPath: String
        val bytes: ByteArray
        try {
            assetPath = resolveAssetPath(context, url)
            bytes = context.assets.open(assetPath).use { input ->
                input.readBytes()
            }
        } catch (e: IOException) {
            String.format(
                "<--- HTTP %s %s (%.1fms) %s",
                200, url, durationMs, "(mock)"
            )
            // A missing asset or a malformed URL (MalformedURLException is an IOException) ends up
            // here and leaves as an unchecked RuntimeException.
            throw RuntimeException(e)
        }
        String.format(
            "<--- HTTP %s %s (%.1fms) %s%n%s",
            200, url, durationMs, "(mock)", assetPath
        )
        val contentType = "application/json; charset=utf-8".toMediaType()
        // The reply is always code 200 with a JSON content type, whatever the asset holds.
        return Response.Builder()
            .code(200)
            .message("OK")
            .request(request)
            .protocol(Protocol.HTTP_1_1)
            .body(bytes.toResponseBody(contentType))
            .header("content-type", "application/json; charset=utf-8")
            .build()
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun resolveAssetPath(context: Context, url: String?): String {
            val parsed = URL(url)
            val encodedPath = parsed.path
            val encodedQuery = parsed.query
            val queryParams: MutableMap<String, String> = LinkedHashMap()
            if (encodedQuery != null) {
                // If the query contains a slash, everything up to and including the first one is
                // dropped; with no slash, indexOf returns -1 and the whole query is kept.
                val params = encodedQuery.substring(encodedQuery.indexOf("/") + 1)
                for (pair in params.split("&")) {
                    val split = pair.split("=")
                    // Pairs without exactly one "=", such as flag or a=b=c, are skipped.
                    if (split.size != 2) continue
                    val key = split[0]
                    if (emptyList<String>().contains(key)) continue
                    val value = split[1]
                    val decodedKey = URLDecoder.decode(key, "UTF-8")
                    val decodedValue = URLDecoder.decode(value, "UTF-8")
                    // Keys keep URL order, so size=10&page=2 names a different file than
                    // page=2&size=10. A repeated key overwrites the earlier value but stays in its
                    // first position.
                    queryParams[decodedKey] = decodedValue
                }
            }
            val path = encodedPath.replace("/", "_").let {
                if (it.contains("?")) it.substring(it.indexOf("?")) else it
            }.let {
                if (it.startsWith("_")) it.substring(1) else it
            }.let {
                val queryString = if (queryParams.isNotEmpty()) {
                    val sb = StringBuilder("{")
                    // This iterator is scoped to the if block, so it on the lines after the block
                    // refers to the path string again.
                    val it = queryParams.entries.iterator()
                    while (it.hasNext()) {
                        val (key, value) = it.next()
                        sb.append(key).append("=").append(value)
                        if (it.hasNext()) sb.append("&")
                    }
                    sb.append("}").toString()
                } else ""
                // A null listing is treated as empty, which selects the fallback name. The
                // fallback is not checked, so a missing file fails only when intercept opens it.
                val assets = context.assets.list("api/") ?: arrayOf()
                val fileNameWithoutExt = it + queryString + ".json"
                if (assets.contains(fileNameWithoutExt)) {
                    "api/$it$queryString.json"
                } else {
                    "api/" + it + ".json"
                }
            }
            return path
        }
    }
}
