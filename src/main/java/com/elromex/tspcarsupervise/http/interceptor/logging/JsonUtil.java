/*
 * Pretty-prints JSON text in one left-to-right pass without parsing it. formatJson copies each
 * character, adds a newline after every opening bracket and unescaped comma and before every
 * closing bracket, and asks addIndentBlank for one tab per current nesting depth.
 */
package com.elromex.tspcarsupervise.http.interceptor.logging;

public class JsonUtil {

    /**
     * 格式化json
     */
    public static String formatJson(String jsonStr) {
        // Null and empty input both give an empty string instead of throwing.
        if (null == jsonStr || "".equals(jsonStr)) return "";
        StringBuilder sb = new StringBuilder();
        char last = '\0';
        char current = '\0';
        int indent = 0;
        for (int i = 0; i < jsonStr.length(); i++) {
            last = current;
            current = jsonStr.charAt(i);
            // Example: {"a":1,"b":[2]} comes out as six lines: {, then "a":1, and "b":[ at one
            // tab, 2 at two tabs, ] at one tab, then }.
            switch (current) {
                case '{':
                case '[':
                    sb.append(current);
                    sb.append('\n');
                    indent++;
                    addIndentBlank(sb, indent);
                    break;
                case '}':
                case ']':
                    sb.append('\n');
                    indent--;
                    addIndentBlank(sb, indent);
                    sb.append(current);
                    break;
                case ',':
                    sb.append(current);
                    if (last != '\\') {
                        sb.append('\n');
                        addIndentBlank(sb, indent);
                    }
                    break;
                default:
                    sb.append(current);
            }
        }

        return sb.toString();
    }

    /**
     * 添加缩进（tab）
     */
    private static void addIndentBlank(StringBuilder sb, int indent) {
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
    }


}
