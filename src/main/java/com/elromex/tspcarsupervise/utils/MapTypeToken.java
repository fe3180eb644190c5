/*
 * Gson TypeToken whose getType() yields Map<String, Object> with its type arguments intact.
 */
package com.elromex.tspcarsupervise.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<String, Object>> {
}
