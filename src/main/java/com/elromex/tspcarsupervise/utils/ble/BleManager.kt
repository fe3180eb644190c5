/*
 * Finds a named Bluetooth device and reads one vehicle-identification frame from it.
 * ensureBluetoothReady must pass before startScan does anything: permissions granted, location on
 * and adapter on. startScan first checks bonded devices, then merges classic discovery with a BLE
 * scan for up to 15 seconds and reports the first name match. connect opens either a socket stream
 * or a GATT session, and every received chunk goes through handleIncomingBytes, which reassembles
 * frames in the shared frameBuffer. The first frame that parses into a NotificationAction goes to
 * the callback, and all subscriptions are then cleared.
 */
package com.elromex.tspcarsupervise.utils.ble

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.fragment.app.FragmentActivity
import app.ble.BleConnectTask
import ble.CharacteristicPair
import app.ble.EnableBluetoothClickListener
import ble.FrameBuffer
import app.ble.NotificationAction
import app.ble.OpenLocationSettingsListener
import app.ble.PermissionDeniedCallback
import ble.ScanCompleteAction
import permissioncheck.PermissionChecker
import cn.pedant.SweetAlert.SweetAlertDialog
import com.hjq.permissions.permission.base.IPermission
import com.hjq.permissions.permission.dangerous.BluetoothConnectPermission
import com.hjq.permissions.permission.dangerous.BluetoothScanPermission
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.scan.ScanSettings
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.nio.charset.Charset
import java.util.UUID
import java.util.concurrent.TimeUnit
import logging.Logger2
import registry.PermissionRegistry
import permission.AppHelper

/**
 * Holds the scan and connection subscriptions for one caller, while the adapter cached in the
 * companion object is shared by every instance.
 */
class BleManager(private val context: Context) {

    // ================= 外部动作与回调接口 =================
    interface ScanCallback {
        /**
         * Called with isBonded true when the target is already paired and no scan ran, and with
         * false when a live scan emitted a device whose name equals the target.
         */
        fun onDeviceFound(device: BluetoothDevice, isBonded: Boolean)
        fun onError(msg: String)
    }

    interface ConnectCallback {
        /**
         * Receives the plate and VIN decoded from the first recognised frame, after which
         * handleIncomingBytes clears every subscription and the connection is torn down.
         */
        fun onSuccess(action: NotificationAction)
        fun onError(msg: String)
    }

    // ================= 核心状态与资源 =================
    private val disposables = CompositeDisposable()
    /**
     * Non-null and not disposed while a scan is running; startScan uses this to ignore a second
     * start, and stopScan nulls it.
     */
    private var scanDisposable: Disposable? = null
    /**
     * Also added to disposables, so clearSubscriptions disposes it through the composite before
     * nulling the field.
     */
    private var connectDisposable: Disposable? = null

    // 缓冲区，用来拼接蓝牙底层分片到达的半包数据
    private var frameBuffer = FrameBuffer()

    companion object {
        // 经典蓝牙串口（SPP）服务 UUID
        val sppUuid: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

        // Shared by all instances after the first lookup; a null adapter is not remembered, so a
        // device without one repeats the lookup on every call.
        private var bluetoothAdapter: BluetoothAdapter? = null

        @JvmStatic
        fun getAdapter2(context: Context): BluetoothAdapter? {
            if (bluetoothAdapter == null) {
                val bluetoothManager = context.applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
                bluetoothAdapter = bluetoothManager.adapter
            }
            return bluetoothAdapter
        }
    }

    /**
     * Built on first use, so a scan that ends at the bonded-device shortcut, or a socket
     * connection, never creates the RxBleClient.
     */
    private val bleClient: RxBleClient by lazy {
        RxBleClient.create(context.applicationContext)
    }

    // 优先取注册表中缓存的权限对象，没有则新建并放入缓存
    private fun cachedPermission(name: String, create: () -> IPermission): IPermission {
        // The create lambda runs only on a cache miss, so repeated calls with the same name return
        // the same object.
        var permission = PermissionRegistry.find(name)
        if (permission == null) {
            permission = create()
            PermissionRegistry.cache.put(name, permission)
        }
        return permission
    }

    // --- 环境与权限检测 ---
    fun ensureBluetoothReady(activity: Activity): Boolean {
        // Checks run in a fixed order and stop at the first failure: permissions, then the
        // location switch, then the Bluetooth switch. Each failure shows a prompt and returns
        // false, so the caller has to call again once the user has acted.
        val permissions = arrayListOf<IPermission>(
            cachedPermission("android.permission.BLUETOOTH_SCAN") { BluetoothScanPermission() },
            cachedPermission("android.permission.BLUETOOTH_CONNECT") { BluetoothConnectPermission() },
            PermissionRegistry.extraPermission(),
        )

        // 1. 检查并申请所有权限
        if (!PermissionChecker.hasPermissions(activity, permissions)) {
            // Each permission is removed before it is added, so the request list ends up holding
            // it once, at its end, even if it was already present.
            val rxPerms = AppHelper(activity as FragmentActivity)
            val scanPermission = cachedPermission("android.permission.BLUETOOTH_SCAN") { BluetoothScanPermission() }
            rxPerms.permissions.remove(scanPermission)
            rxPerms.permissions.add(scanPermission)
            val connectPermission = cachedPermission("android.permission.BLUETOOTH_CONNECT") { BluetoothConnectPermission() }
            rxPerms.permissions.remove(connectPermission)
            rxPerms.permissions.add(connectPermission)
            val extraPermission = PermissionRegistry.extraPermission()
            rxPerms.permissions.remove(extraPermission)
            rxPerms.permissions.add(extraPermission)
            rxPerms.request(PermissionDeniedCallback(this, activity))

            return false // 拦截当前操作，等待用户在弹窗中点击授权
        }

        // 2. 检查定位开关（扫描需要）
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!LocationManagerCompat.isLocationEnabled(locationManager)) {
            SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("请打开手机定位")
                .setContentText("需要定位权限来扫描蓝牙设备")
                .setConfirmText("去打开")
                .setConfirmClickListener(OpenLocationSettingsListener(activity))
                .show()
            return false
        }

        // 3. 检查蓝牙开关
        val adapter = getAdapter2(activity)
        // On API 31 and above the adapter counts as off unless BLUETOOTH_CONNECT is granted; below
        // 31 no runtime check is made. A missing adapter or any exception from isEnabled also
        // counts as off, which leads to the enable prompt.
        val isBtOn = if (adapter != null && (Build.VERSION.SDK_INT < 31 ||
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)
        ) {
            try {
                adapter.isEnabled
            } catch (e: Exception) {
                false
            }
        } else false

        if (!isBtOn) {
            SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("请打开蓝牙")
                .setConfirmText("去打开")
                .setConfirmClickListener(EnableBluetoothClickListener(activity))
                .show()
            return false
        }

        return true // 全部就绪
    }

    @SuppressLint("MissingPermission")
    fun startScan(activity: Activity, targetName: String, callback: ScanCallback?) {
        // When a check fails nothing is scanned and the callback is never called; the prompt shown
        // by ensureBluetoothReady is the only feedback.
        if (!ensureBluetoothReady(activity)) return

        // 优先查找系统已经配对过的设备
        val adapter = getAdapter2(activity)
        // Matches on the exact name, and the first bonded device with that name is reported
        // without any scan.
        val bondedMatch = adapter?.bondedDevices?.firstOrNull { it.name == targetName }

        if (bondedMatch != null) {
            Logger2.logger.debug(
                "BleManager 设备 $targetName 已在配对列表中，跳过扫描直接回调"
            )
            callback?.onDeviceFound(bondedMatch, true)
            return
        }

        // A scan already in progress turns this call into a no-op, and the callback passed here is
        // never used.
        if (scanDisposable != null && !scanDisposable!!.isDisposed) return
        Logger2.logger.debug("BleManager 启动混合扫描: $targetName")

        // 1. 经典蓝牙流
        val classicFlow = Observable.create<BluetoothDevice>(
            DiscoverySubscriber(activity))

        // 2. BLE 扫描流
        val bleFlow = bleClient.scanBleDevices(
            ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build()
        ).map { it.bleDevice.bluetoothDevice }

        // 合并两路流，15 秒后结束扫描
        scanDisposable = Observable.merge(classicFlow, bleFlow)
            .takeUntil(Observable.timer(15, TimeUnit.SECONDS))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ device ->
                val nameStr = device.name ?: ""
                if (nameStr.isNotEmpty()) {
                    Logger2.logger.info("BleManager 扫描到信号: $nameStr [${device.address}] Type: ${device.type}")
                }
                // Example: with targetName "X", a device named "X" from either flow disposes both
                // flows and cancels discovery before the callback runs, so later matches are not
                // reported.
                if (nameStr == targetName) {
                    stopScan()
                    callback?.onDeviceFound(device, false)
                }
            }, { error ->
                Logger2.logger.error("BleManager 扫描错误: ${error.message}")
                // An error from either flow ends the merged stream, so after onError neither the
                // 15-second timer nor ScanCompleteAction runs.
                callback?.onError("扫描异常: ${error.message}")
            }, ScanCompleteAction(callback))

        // Kept in the composite as well, so clearSubscriptions also stops a running scan.
        disposables.add(scanDisposable!!)
    }

    @SuppressLint("MissingPermission")
    fun stopScan() {
        scanDisposable?.dispose()
        scanDisposable = null
        // Cancels classic discovery on the adapter directly, even when no scan subscription was
        // left to dispose.
        getAdapter2(context)?.cancelDiscovery()
    }

    @SuppressLint("MissingPermission")
    fun connect(device: BluetoothDevice, isBleOrDual: Boolean, callback: ConnectCallback?) {
        // 停止系统正在进行的设备发现
        getAdapter2(context)?.cancelDiscovery()
        // Disposes every subscription, including a running scan and an earlier connection, and the
        // fresh FrameBuffer drops any half-assembled bytes from that connection.
        clearSubscriptions()
        frameBuffer = FrameBuffer()

        // 纯经典(type=1)走 Socket；isBleOrDual 为 true 时除纯 BLE(type=2) 外也走 Socket；其余走 GATT
        val useSocket = device.type == BluetoothDevice.DEVICE_TYPE_CLASSIC ||
                (isBleOrDual && device.type != BluetoothDevice.DEVICE_TYPE_LE)

        // Worked cases: DEVICE_TYPE_CLASSIC always uses the socket and DEVICE_TYPE_LE always uses
        // GATT, while DEVICE_TYPE_DUAL or DEVICE_TYPE_UNKNOWN uses the socket only when
        // isBleOrDual is true.
        if (useSocket) {
            Logger2.logger.debug("BleManager 识别为经典蓝牙，进入 Socket 通信")
            // This path has no timeout or retry; whatever BleConnectTask emits is fed to the same
            // frame assembler as GATT data.
            connectDisposable = Observable.create<ByteArray>(BleConnectTask(device, this, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { packet -> handleIncomingBytes(packet, callback) },
                    { error -> callback?.onError("连接失败: ${error.message}") }
                )
            disposables.add(connectDisposable!!)
        } else {
            Logger2.logger.debug("BleManager 识别为 BLE/双模，进入 GATT 通信")
            // The chain connects without autoConnect, discovers services, chooses a write/notify
            // pair, requests the MTU, enables notifications, writes the start command and then
            // emits notification payloads.
            val observable = bleClient.getBleDevice(device.address)
                .establishConnection(false)
                .flatMap { connection ->
                    connection.discoverServices()
                        .toObservable()
                        .flatMap { services ->
                            var bestWrite: BluetoothGattCharacteristic? = null
                            var bestNotify: BluetoothGattCharacteristic? = null
                            // Starts below any reachable score so the first valid pair is always
                            // taken; the strict comparison then keeps the earliest pair among
                            // equal scores.
                            var topPoints = -1

                            for (svc in services.bluetoothGattServices) {
                                for (char in svc.characteristics) {
                                    val charProps = char.properties
                                    val canWrite = (charProps and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0
                                            || (charProps and BluetoothGattCharacteristic.PROPERTY_WRITE) != 0

                                    if (!canWrite) continue

                                    // Notify candidates come only from the same service as the
                                    // write characteristic, and the write characteristic itself
                                    // can be chosen when it also notifies or indicates.
                                    for (notifyChar in svc.characteristics) {
                                        val notifyProps = notifyChar.properties
                                        val canNotify = (notifyProps and BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                                                || (notifyProps and BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0

                                        if (!canNotify) continue

                                        // Example: a characteristic with only WRITE_NO_RESPONSE, a
                                        // UUID not starting with 000018, in a service of three
                                        // characteristics, paired with a NOTIFY-only
                                        // characteristic, scores 3 + 3 + 2 + 3 = 11; the maximum
                                        // is 16.
                                        var score = 0
                                        if ((charProps and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0) score += 3
                                        if ((charProps and BluetoothGattCharacteristic.PROPERTY_WRITE) != 0) score += 3
                                        if (!char.uuid.toString().startsWith("000018")) score += 3
                                        if (char.service.characteristics.size <= 3) score += 2
                                        if ((notifyProps and BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) score += 3
                                        if ((notifyProps and BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) score += 2

                                        if (score > topPoints) {
                                            topPoints = score
                                            bestWrite = char
                                            bestNotify = notifyChar
                                        }
                                    }
                                }
                            }

                            val targetWrite = bestWrite
                            val targetNotify = bestNotify

                            val targetGroup: CharacteristicPair? =
                                if (targetWrite != null && targetNotify != null) {
                                    CharacteristicPair(targetWrite.uuid, targetNotify.uuid)
                                } else null

                            // When no service holds both a writable and a notifying
                            // characteristic, the chain fails with an error, which the retry logic
                            // below retries once.
                            if (targetGroup == null) {
                                Observable.error<ByteArray>(Exception("未找到匹配的服务通道"))
                            } else {
                                Logger2.logger.info("BleManager 找到通道: Write=${targetGroup.writeUuid}, Notify=${targetGroup.notifyUuid}")
                                // The 23 used on failure only feeds the log line; nothing below
                                // depends on the negotiated MTU.
                                connection.requestMtu(512)
                                    .toObservable()
                                    .onErrorReturn { Logger2.warn("BleManager MTU 请求失败，沿用默认 MTU"); 23 }
                                    .flatMap { mtu ->
                                        Logger2.logger.info("BleManager 当前实际协商的 MTU 为: $mtu")
                                        connection.setupNotification(targetGroup.notifyUuid)
                                            .flatMap { notifyObservable ->
                                                val startCmd = byteArrayOf(0xA7.toByte(), 0x00, 0x03, 0x05, 0x01, 0x01, 0xB1.toByte())
                                                Logger2.logger.info("BleManager BLE写入指令: ${bytesToHex(startCmd)}")
                                                // The start command is written only after setupNotification(...)
                                                // emits, and the write's completion is mapped to an
                                                // empty stream so only notification payloads reach
                                                // the subscriber.
                                                Observable.merge(
                                                    notifyObservable,
                                                    connection.writeCharacteristic(targetGroup.writeUuid, startCmd)
                                                        .toObservable()
                                                        .flatMap { Observable.empty<ByteArray>() }
                                                )
                                            }
                                    }
                            }
                        }
                }
            .timeout(30, TimeUnit.SECONDS)

            // The 30-second timeout above fails the chain whenever no item arrives for that long,
            // including before the first payload, and it enters this retry logic like any other
            // error. Trace: the first error pairs with 1, waits 500 ms and resubscribes,
            // reconnecting from scratch; the second pairs with 2 and is re-emitted, so GATT gets
            // two attempts in total.
            connectDisposable = observable.retryWhen { errorObservable ->
                errorObservable.zipWith(
                    Observable.range(1, 2),
                    BiFunction { error: Throwable, retryCount: Int ->
                        if (retryCount < 2) {
                            Logger2.warn(
                                "BleManager 触发异常重试机制，当前重试第 $retryCount 次，原因：${error.message}"
                            )
                            Observable.timer(500, TimeUnit.MILLISECONDS)
                        } else Observable.error(error)
                    }
                ).flatMap { it }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { packet ->
                        Logger2.logger.info("BleManager BLE 收到原始字节: ${bytesToHex(packet)}")
                        handleIncomingBytes(packet, callback)
                    },
                    { error ->
                        Logger2.logger.error("BleManager BLE通讯失败: ${error.message}")
                        // Reached once the second attempt has failed, after the single retry.
                        callback?.onError("BLE连接失败: ${error.message}")
                    }
                )

            disposables.add(connectDisposable!!)
        }
    }

    // ============ 报文组装与解析引擎 ============
    private fun handleIncomingBytes(packet: ByteArray, callback: ConnectCallback?) {
        // The buffer reference is read once, so a connect that swaps in a new FrameBuffer during
        // this call does not split one packet across two buffers.
        val buffer = frameBuffer
        // Locking the buffer keeps appending, header reading and frame extraction atomic for any
        // caller sharing the same FrameBuffer.
        val frame: ByteArray? = synchronized(buffer) {
            // 拼接到总缓冲区
            val newBytes = ByteArray(buffer.bytes.size + packet.size)
            System.arraycopy(buffer.bytes, 0, newBytes, 0, buffer.bytes.size)
            System.arraycopy(packet, 0, newBytes, buffer.bytes.size, packet.size)
            buffer.bytes = newBytes

            // 根据定长 Header 解析预期长度
            if (buffer.expectedLength == -1 && newBytes.size >= 3) {
                if (newBytes[0] != 0x7A.toByte()) {
                    // Everything buffered is dropped, not just the first byte, so the next frame
                    // must begin at the start of a later packet.
                    buffer.bytes = ByteArray(0) // 魔数校验失败，错位的数据直接 reset
                    return@synchronized null
                } else {
                    val dataLen = ((newBytes[1].toInt() and 0xFF) shl 8) or (newBytes[2].toInt() and 0xFF)
                    buffer.expectedLength = 3 + dataLen
                }
            }

            // 达到预期长度，取出整帧
            if (buffer.expectedLength != -1 && newBytes.size >= buffer.expectedLength) {
                // Bytes past the frame stay buffered as the start of the next frame, and
                // expectedLength is reset so the next call reads a fresh header.
                val frameLen = buffer.expectedLength
                buffer.bytes = newBytes.copyOfRange(frameLen, newBytes.size)
                buffer.expectedLength = -1
                newBytes.copyOfRange(0, frameLen)
            } else null
        }

        if (frame == null) return

        Logger2.logger.debug("BleManager 收到完整数据包，开始解析...")
        var action: NotificationAction? = null
        try {
            // Only frames of at least 31 bytes with 0x50 and 0x01 at bytes 3 and 4 are recognised.
            // The 31-byte frame from the header example just qualifies: bytes 6 to 12 hold the
            // plate and bytes 13 to 29 the VIN, both decoded as GBK and trimmed.
            if (frame.size >= 31 && frame[3] == 0x50.toByte() && frame[4] == 0x01.toByte()) {
                val plateNo = String(frame, 6, 7, Charset.forName("GBK")).trim()
                val vin = String(frame, 13, 17, Charset.forName("GBK")).trim()
                action = NotificationAction(plateNo, vin)
            }
        } catch (e: Exception) {
            Logger2.logger.error("解析异常: ${e.message}")
        }
        if (action != null) {
            Logger2.logger.info("BleManager 解析成功: VIN=${action.vin}")
            callback?.onSuccess(action)
            // Disposing right after onSuccess ends the session at the first recognised frame, and
            // any leftover bytes are not processed.
            clearSubscriptions()
        } else {
            Logger2.logger.error("BleManager 协议解析失败")
            // Leftover bytes are reprocessed by recursing with an empty packet, so a second
            // complete frame already buffered is taken out without waiting for more data; without
            // leftovers the method returns and waits.
            if (buffer.bytes.isNotEmpty()) handleIncomingBytes(ByteArray(0), callback)
        }
    }

    fun clearSubscriptions() {
        // clear disposes every subscription but leaves the composite usable, so a later scan or
        // connect can add new ones.
        disposables.clear()
        connectDisposable = null
    }

    fun bytesToHex(bytes: ByteArray): String {
        // Example: the bytes 0x0A and 0xFF give "0A FF".
        return bytes.joinToString(" ") { String.format("%02X", it) }
    }

    // 内部专用流：把 BroadcastReceiver 桥接到 RxJava 中
    class DeviceFoundReceiver(private val emitter: ObservableEmitter<BluetoothDevice>) :
        BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        override fun onReceive(context: Context, intent: Intent) {
            // Intents other than ACTION_FOUND, and ACTION_FOUND intents without a device extra,
            // emit nothing.
            if (BluetoothDevice.ACTION_FOUND == intent.action) {
                val device: BluetoothDevice? =
                    intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                device?.let { emitter.onNext(it) }
            }
        }
    }
}
