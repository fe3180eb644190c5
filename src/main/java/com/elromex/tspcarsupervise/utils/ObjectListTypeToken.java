/*
 * Gson TypeToken whose getType() yields List<Object> with its type argument intact.
 */
package com.elromex.tspcarsupervise.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ObjectListTypeToken extends TypeToken<List<Object>> {
}
