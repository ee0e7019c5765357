// Stand-in for the ntp library's NtpClient: a small SNTP client; start() asks the server that the setting ntp.server names
// (a system property, this machine by default: no run or test reaches the hosts the app names) on a background thread,
// and the time falls back to the system clock.
package ntp

import android.util.Log
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import kotlin.concurrent.thread

class NtpClient(
    private val config: NtpConfig,
    /** Answers taken from a host; the one with the shortest round trip wins. */
    private val samples: Int,
) {
    @Volatile
    private var offsetMillis = 0L

    /** System.nanoTime() of the last good answer; null before any. */
    @Volatile
    private var syncedAtNanos: Long? = null

    fun start() {
        thread(isDaemon = true, name = "ntp") {
            try {
                sync()
            } catch (e: Exception) {
                log("sync failed: $e")
            }
        }
    }

    /** The server time while a fresh offset is known, else the system clock. */
    fun currentTimeMillis(): Long {
        val syncedAt = syncedAtNanos ?: return System.currentTimeMillis()
        val age = (System.nanoTime() - syncedAt) / 1_000_000L
        if (age > config.cacheSeconds * 1000L) return System.currentTimeMillis()
        return System.currentTimeMillis() + offsetMillis
    }

    private fun sync() {
        for (host in listOf(System.getProperty("ntp.server", "127.0.0.1"))) {
            val address = try {
                InetAddress.getByName(host)
            } catch (e: IOException) {
                log("$host does not resolve")
                continue
            }
            var best: LongArray? = null
            var answers = 0
            var failures = 0
            while (answers < samples && failures < config.retries) {
                val answer = try {
                    query(address)
                } catch (e: IOException) {
                    null
                }
                if (answer == null) {
                    failures++
                } else {
                    answers++
                    if (best == null || answer[1] < best[1]) best = answer
                }
            }
            if (best != null) {
                offsetMillis = best[0]
                syncedAtNanos = System.nanoTime()
                log("$host: offset ${best[0]} ms")
                return
            }
        }
    }

    /** One SNTP exchange (RFC 4330); returns [offset, round trip] in ms, or null for an answer that fails the checks. */
    private fun query(address: InetAddress): LongArray? {
        DatagramSocket().use { socket ->
            socket.soTimeout = config.timeoutMs.toInt()
            val buffer = ByteArray(48)
            buffer[0] = 0x1B // version 3, client mode
            val requestTime = System.currentTimeMillis()
            val requestTicks = System.nanoTime()
            writeTimestamp(buffer, 40, requestTime)
            socket.send(DatagramPacket(buffer, buffer.size, address, 123))
            socket.receive(DatagramPacket(buffer, buffer.size))
            val responseTime = requestTime + (System.nanoTime() - requestTicks) / 1_000_000L

            val leap = (buffer[0].toInt() shr 6) and 3
            val mode = buffer[0].toInt() and 7
            val stratum = buffer[1].toInt() and 0xff
            if (leap == 3 || (mode != 4 && mode != 5) || stratum == 0 || stratum > 15) return null
            if (readUnsigned(buffer, 4) * 1000.0 / 65536 > config.maxRootDelayMs) return null
            if (readUnsigned(buffer, 8) * 1000.0 / 65536 > config.maxRootDispersionMs) return null
            val receiveTime = readTimestamp(buffer, 32)
            val transmitTime = readTimestamp(buffer, 40)
            val roundTrip = (responseTime - requestTime) - (transmitTime - receiveTime)
            if (roundTrip > config.maxRoundTripMs) return null
            val offset = ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2
            return longArrayOf(offset, roundTrip)
        }
    }

    private fun readUnsigned(data: ByteArray, pos: Int): Long {
        var value = 0L
        for (i in 0 until 4) value = (value shl 8) or (data[pos + i].toLong() and 0xff)
        return value
    }

    /** NTP timestamp (seconds since 1900, 32-bit fraction) to Unix ms. */
    private fun readTimestamp(data: ByteArray, pos: Int): Long {
        val seconds = readUnsigned(data, pos) - NTP_EPOCH_OFFSET
        val fraction = readUnsigned(data, pos + 4)
        return seconds * 1000L + fraction * 1000L / 0x100000000L
    }

    private fun writeTimestamp(data: ByteArray, pos: Int, millis: Long) {
        val seconds = millis / 1000L + NTP_EPOCH_OFFSET
        val fraction = (millis % 1000L) * 0x100000000L / 1000L
        for (i in 0 until 4) {
            data[pos + i] = (seconds shr (24 - 8 * i)).toByte()
            data[pos + 4 + i] = (fraction shr (24 - 8 * i)).toByte()
        }
    }

    private fun log(message: String) {
        if (config.debug) Log.d("NtpClient", message)
    }

    private companion object {
        const val NTP_EPOCH_OFFSET = 2208988800L
    }
}
