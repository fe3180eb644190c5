/*
 * Gson TypeToken whose getType() yields List<Map<String, Object>> with its type arguments intact.
 */
package com.elromex.tspcarsupervise.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class ListMapTypeToken extends TypeToken<List<Map<String, Object>>> {
}
