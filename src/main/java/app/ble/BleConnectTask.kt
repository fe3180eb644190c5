/*
 * Connects to a classic Bluetooth device over RFCOMM and turns the incoming bytes into an RxJava
 * stream. subscribe waits for or starts bonding, then tries three sockets in turn: reflective
 * channel 1, insecure SPP and secure SPP. It writes one fixed command and then emits each chunk it
 * reads until the emitter is disposed or the stream ends. The shared socket variable always holds
 * the latest socket, so disposal and the finally block close that socket. The sleeps, connect and
 * read all block the subscribing thread.
 */
package app.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import com.elromex.tspcarsupervise.utils.ble.BleManager
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.IOException
import logging.Logger2

/**
 * BleManager 中的蓝牙连接任务：
 * - subscribe: 连接设备并发出收到的数据 (target=device, payload=BleManager)
 */
class BleConnectTask(
    val target: Any?,
    val payload: Any?,
    val kind: Int,
) : ObservableOnSubscribe<ByteArray> {

    override fun subscribe(emitter: ObservableEmitter<ByteArray>) {
        // These casts run before the try block, so a wrong target or payload type fails before any
        // socket is opened.
        val device = target as BluetoothDevice
        val bleManager = payload as BleManager
        var socket: BluetoothSocket? = null
        // The closure reads the socket variable each time it runs, so a later disposal closes the
        // current socket. That unblocks a pending connect or read.
        emitter.setCancellable { safeClose(socket) }
        try {
            // 适当的强制配对等待
            val bondState = device.bondState
            if (bondState != BluetoothDevice.BOND_NONE) {
                if (bondState == BluetoothDevice.BOND_BONDING) {
                    var tryWaitCount = 0
                    // An existing bond in progress gets at most 30 × 500 ms = 15 s to finish.
                    while (device.bondState == BluetoothDevice.BOND_BONDING && tryWaitCount < 30) {
                        Thread.sleep(500)
                        tryWaitCount++
                    }
                }
            } else {
                device.createBond()
                var tryWaitCount = 0
                // A new bond is polled for at most 40 × 500 ms = 20 s. The code then waits another
                // 1.5 s and goes on to connect even if bonding never finished.
                while (device.bondState != BluetoothDevice.BOND_BONDED && tryWaitCount < 40) {
                    Thread.sleep(500)
                    tryWaitCount++
                }
                Thread.sleep(1500)
            }

            // 已配对时给系统 Profile 预留断开时间
            if (device.bondState == BluetoothDevice.BOND_BONDED) {
                Logger2.root.debug("BleManager 设备已配对，给系统 Profile 预留断开时间...")
                Thread.sleep(1000)
            }

            // 建立 Socket 连接：依次尝试反射 Channel 1、Insecure、Secure
            var reflectSocket: BluetoothSocket? = null
            try {
                Logger2.root.debug("BleManager 尝试反射方式连接 Channel 1...")
                val m = device.javaClass.getMethod("createRfcommSocket", Int::class.javaPrimitiveType)
                // Any reflection failure is swallowed and leaves reflectSocket null, so the
                // insecure path runs next.
                reflectSocket = m.invoke(device, 1) as BluetoothSocket
            } catch (e: Exception) {
            }

            var connectedSocket: BluetoothSocket? = null
            if (reflectSocket != null) {
                // The socket is assigned before connect so that disposal during a blocking connect
                // can close it.
                socket = reflectSocket
                try {
                    reflectSocket.connect()
                    connectedSocket = reflectSocket
                } catch (e: Exception) {
                    safeClose(reflectSocket)
                }
            }

            if (connectedSocket == null) {
                Logger2.warn("BleManager 反射连接失败，尝试 Insecure 模式...")
                connectedSocket = try {
                    val insecureSocket = device.createInsecureRfcommSocketToServiceRecord(BleManager.sppUuid)
                    socket = insecureSocket
                    insecureSocket.connect()
                    insecureSocket
                } catch (e: Exception) {
                    // If the secure attempt also throws, that exception goes to the outer catch
                    // and becomes onError.
                    Logger2.warn("BleManager Insecure 失败，尝试 Secure 模式...")
                    safeClose(socket)
                    val secureSocket = device.createRfcommSocketToServiceRecord(BleManager.sppUuid)
                    socket = secureSocket
                    secureSocket.connect()
                    secureSocket
                }
            }

            val outputStream = connectedSocket.outputStream
            val inputStream = connectedSocket.inputStream

            Thread.sleep(500)

            // 发送指令
            val bytesOpen = byteArrayOf(
                0xa7.toByte(), 0x00, 0x03, 0x05, 0x01, 0x01, 0xb1.toByte()
            )
            Logger2.root.info("BleManager 连接成功，发送指令: ${bleManager.bytesToHex(bytesOpen)}")

            outputStream?.write(bytesOpen)
            outputStream?.flush()

            val buffer = ByteArray(2048)
            // The buffer is reused, so each chunk is copied out. For example, a 7-byte read emits
            // a new 7-byte array.
            while (!emitter.isDisposed) {
                val bytesRead = inputStream?.read(buffer) ?: 0
                // A return of -1 means the remote end closed the stream; the IOException turns
                // this into onError.
                if (bytesRead == -1) {
                    throw IOException("Disconnected (-1)")
                }
                if (bytesRead > 0) {
                    emitter.onNext(buffer.copyOfRange(0, bytesRead))
                }
            }
        } catch (e: Exception) {
            Logger2.root.error("BleManager 连接异常: ${e.message}")
            // After disposal the closed socket makes read throw, and this check keeps that error
            // from being sent downstream.
            if (!emitter.isDisposed) {
                emitter.onError(e)
            }
        } finally {
            // safeClose ignores close errors and null, so a second close after cancellation is
            // harmless.
            socket?.let { safeClose(it) }
        }
    }

    private fun safeClose(socket: BluetoothSocket?) {
        try {
            socket?.close()
        } catch (e: Exception) {
        }
    }

}
