/*
 * Declares an empty public class with no fields or methods.
 */
package com.elromex.tspcarsupervise.api;

public class HttpApi {
}
