/*
 * Wraps a single array of strings in the field data.
 */
package com.elromex.tspcarsupervise.ui.report.model;

public class StorageTypes {

    public String[] data;
}
