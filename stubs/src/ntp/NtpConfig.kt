// Stand-in for the ntp library's NtpConfig: the servers and limits NtpClient uses.
package ntp

class NtpConfig(
    /** How long a fetched offset stays in use. */
    val cacheSeconds: Int,
    val hosts: List<String>,
    /** Failed queries allowed per host before the next host is tried. */
    val retries: Int,
    val maxRootDelayMs: Float,
    val maxRootDispersionMs: Float,
    /** Answers slower than this (round trip less server time) are dropped. */
    val maxRoundTripMs: Int,
    val timeoutMs: Long,
    val debug: Boolean,
    /** Kept as given; this client reads neither flag. */
    val flag2: Boolean,
    val flag3: Boolean,
)
