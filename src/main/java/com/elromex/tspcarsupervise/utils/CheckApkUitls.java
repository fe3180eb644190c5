/*
 * Utility class that declares no fields or methods.
 */
package com.elromex.tspcarsupervise.utils;

public class CheckApkUitls {
}
