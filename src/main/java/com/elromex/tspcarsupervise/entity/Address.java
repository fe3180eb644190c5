/*
 * Immutable value object: all six fields are final and set only by the constructor.
 */
package com.elromex.tspcarsupervise.entity;

import java.io.Serializable;

/**
 * A geocoded place; lon and lat are degrees times 1,000,000.
 */
public class Address implements Serializable {

    private final String province;
    private final String city;
    private final String area;
    private final String street;
    /**
     * Example: 120.5 degrees is stored as 120500000.
     */
    private final long lon;
    private final long lat;

    public Address(String province, String city, String area, String street, long lon, long lat) {
        this.province = province;
        this.city = city;
        this.area = area;
        this.street = street;
        this.lon = lon;
        this.lat = lat;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getStreet() {
        return street;
    }

    public long getLon() {
        return lon;
    }

    public long getLat() {
        return lat;
    }

    /**
     * Joins the four parts with no separator, for example A, B, C and D give ABCD; a null part
     * appears as the text null.
     */
    public String getAddress() {
        return province + city + area + street;
    }
}
