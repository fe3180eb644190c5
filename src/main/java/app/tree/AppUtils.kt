/*
 * Stateless static helpers for Java callers: trimming EditText input, string concatenation that
 * accepts nulls, null-checked iteration, and appending Calendar fields to a builder.
 */
package app.tree

import android.widget.EditText
import java.util.Calendar
import kotlin.jvm.internal.Intrinsics

object  AppUtils {

    @JvmStatic
     fun getTrimmedText(editText: EditText): String {
        // 与 Java 的 String.trim() 一致，去掉首尾 <= ' ' 的字符
        return editText.getText().toString().trim { it <= ' ' }
    }

    @JvmStatic
     fun concatWithInt(str1: String?, int: Int, str2: String?): String {
        // A null string is rendered as the text "null", so concatWithInt(null, 3, "x") gives
        // "null3x".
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
        // Both checks run before the iterator is made and throw with the given name; the function
        // is only checked, not called.
        Intrinsics.checkNotNullParameter(iterable, iterableName)
        Intrinsics.checkNotNullParameter(function, functionName)
        return iterable!!.iterator()
    }

    @JvmStatic
     fun appendCalendarField(
            gregorianCalendar: Calendar,
            field: Int,
            stringBuilder: StringBuilder,
            separator: String?) {
        // No padding is added: day 5 with separator "-" appends "5-", and a null separator appends
        // "null".
        stringBuilder.append(gregorianCalendar.get(field))
        stringBuilder.append(separator)
    }

}
