package ble

/** Bytes of a frame received so far, and its full length once the header is read (-1 before). */
class FrameBuffer {
    var bytes = ByteArray(0)
    var expectedLength = -1
}
