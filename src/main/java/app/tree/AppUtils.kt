package app.tree

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import cn.jiguang.commons.dispatch.ee
import cn.jpush.android.helper.Logger
import com.google.android.exoplayer2.ParserException
import java.util.Calendar
import kotlin.jvm.internal.Intrinsics
import sun.misc.Unsafe
import w4.c_2

object  AppUtils : c_2{

    /**
     * Casts and returns the argument unchanged; a non-null value of any other type throws
     * ClassCastException.
     */
    override fun apply(o: Any?): Any? {
        val item = o as a3.l_2?
        val y = a3.h.y
        return item
    }

    @JvmStatic
    fun malformedContainerError(
            containerKindName: String?, ebmlCodeToEnd: Int, e: Throwable?): ParserException {
        // Name and code are joined with no separator, e.g. "x" and 3 give "x3".
        return ParserException.createForMalformedContainer(
                containerKindName + ebmlCodeToEnd,
                e)
    }

    @JvmStatic
     fun getTrimmedText(editText: EditText): String {
        // 与 Java 的 String.trim() 一致，去掉首尾 <= ' ' 的字符
        return editText.getText().toString().trim { it <= ' ' }
    }

    @JvmStatic
     fun appendExceptionLabel(
            recyclerView: RecyclerView,
            stringBuilder: StringBuilder): String {
        return stringBuilder.append(recyclerView.exceptionLabel()).toString()
    }

    @JvmStatic
     fun concatWithInt(str1: String?, int: Int, str2: String?): String {
        // A null string is appended as the text "null", e.g. ("a", 3, null) gives "a3null".
        return str1 + int + str2
    }

    @JvmStatic
     fun concat(str1: String?, str2: String?): String {
        return str1 + str2
    }

    @JvmStatic
     fun iterateChecked(
            iterable: Iterable<*>?,
            iterableName: String,
            function: Function1<*, *>?,
            functionName: String): Iterator<*> {
        Intrinsics.checkNotNullParameter(iterable, iterableName)
        Intrinsics.checkNotNullParameter(function, functionName)
        // Both checks throw before anything is iterated, naming the parameter, so the !! here
        // cannot fail.
        return iterable!!.iterator()
    }

    @JvmStatic
     fun logDebug(message: String?, throwable: Throwable?, tag: String?) {
        // The throwable's toString() follows the message with no separator; a null throwable adds
        // "null".
        Logger.d(tag, message + throwable)
    }

    @JvmStatic
     fun logError(e: Throwable, stringBuilder: StringBuilder, tag: String?) {
        // The message is appended to the caller's builder, so the builder is changed after this
        // returns.
        stringBuilder.append(e.message)
        ee.e(tag, stringBuilder.toString())
    }

    @JvmStatic
     fun appendCalendarField(
            gregorianCalendar: Calendar,
            field: Int,
            stringBuilder: StringBuilder,
            separator: String?) {
        stringBuilder.append(gregorianCalendar.get(field))
        stringBuilder.append(separator)
    }

    @JvmStatic
     fun compareAndSetObjectField(
            unsafe: Unsafe,
            obj: Any?,
            offset: Long,
            expect: Any?,
            update: Any?): Boolean {
        // 只要字段仍是期望值就重试 CAS
        do {
            // Retries only while the field still holds the same reference as expect (checked by
            // ===). Once another thread has stored a different value, this returns false without
            // writing.
            if (unsafe.compareAndSwapObject(obj, offset, expect, update)) {
                return true
            }
        } while (unsafe.getObject(obj, offset) === expect)
        return false
    }

    @JvmStatic
     fun logWarning(e: Throwable, stringBuilder: StringBuilder, tag: String?) {
        stringBuilder.append(e.message)
        Logger.w(tag, stringBuilder.toString())
    }

}
