/*
 * Checks that a scanned chassis-number string is exactly eight uppercase ASCII letters or digits,
 * using whole-string regex matches.
 */
package com.elromex.tspcarsupervise.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//判读Android客户端扫描到的车架号是否合格
public class VerifyCheckString {
//    准则：车架号由大写字母或数字组成，一共8位
//    满足上述两条的字符串返回true，否则返回false

    /**
     * 校验是否是8位合格车架号
     */
    public static boolean sverifyLegitimacy(String str)
    {
        Pattern p = Pattern.compile("[A-Z0-9]{8}");
        // A null str makes matcher() throw a NullPointerException.
        Matcher m = p.matcher(str);
        boolean b = m.matches();
        if(b==true)
        {
            return b;
        }else
        {
            // Any eight-digit string already matched the first pattern. So "ab123456" fails both
            // checks and returns false.
            p = Pattern.compile("[0-9]{8}");
            m = p.matcher(str);
            b = m.matches();
            if(b==true)
            {
                return b;
            }else
            {
                return false;
            }
        }
    }
}
