/*
 * Serializable holder of eleven public string fields for one record; it has no methods, so callers
 * read and assign the fields directly.
 */
package com.elromex.tspcarsupervise.ui.report.model;

import java.io.Serializable;

public class ReservoirManagementModelInfo implements Serializable {
    public String address;
    public String center;
    public String city;
    public String county;
    public String createTime;
    public String distrName;
    public String id;
    public String locAttribute;
    public String name;
    public String province;
    public String xStrains;
}
