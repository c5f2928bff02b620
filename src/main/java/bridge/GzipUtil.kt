package bridge

import java.util.zip.GZIPInputStream

/** Gzip for the messages that cross between the processes in compressed form. */
object GzipUtil {
    /** The text (UTF-8) the gzipped bytes hold; bytes that are not gzip throw. */
    fun gunzip(bytes: ByteArray): String =
        GZIPInputStream(bytes.inputStream()).use { it.readBytes().toString(Charsets.UTF_8) }
}
