/*
 * Single callback that hands one String to whatever implements it.
 */
package com.elromex.tspcarsupervise.interf;

public interface MyListener {
    void refreshActivity(String data);
}
