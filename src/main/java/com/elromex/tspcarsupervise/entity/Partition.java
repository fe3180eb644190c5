/*
 * Holds a single statistics-type string, set at construction and changeable through the setter. It
 * has no no-argument constructor.
 */
package com.elromex.tspcarsupervise.entity;

public class Partition {
    private String statisticsType;
    public Partition(String statisticsType) {
        this.statisticsType = statisticsType;
    }
    public String getStatisticsType() {
        return statisticsType;
    }
    public void setStatisticsType(String statisticsType) {
        this.statisticsType = statisticsType;
    }
}
