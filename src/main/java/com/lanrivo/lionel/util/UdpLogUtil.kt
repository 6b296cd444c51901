package com.lanrivo.lionel.util

import android.util.Log
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.concurrent.Executors

/**
 * Sends each log message as one UDP datagram to a log receiver at host:port. Sending runs on its own
 * background thread, so the caller never waits; failures are only logged.
 */
object UdpLogUtil {
    var host = "127.0.0.1"
    var port = 9966

    private val executor = Executors.newSingleThreadExecutor { Thread(it, "UdpLog").apply { isDaemon = true } }
    private val socket by lazy { DatagramSocket() }

    fun sendMessage(message: String) {
        executor.execute {
            try {
                val bytes = message.toByteArray()
                socket.send(DatagramPacket(bytes, bytes.size, InetAddress.getByName(host), port))
            } catch (e: Exception) {
                Log.w("zc", "UdpLogUtil sendMessage: ${e.message}")
            }
        }
    }
}
