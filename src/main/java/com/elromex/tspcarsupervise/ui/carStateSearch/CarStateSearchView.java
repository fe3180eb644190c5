package com.elromex.tspcarsupervise.ui.carStateSearch;

/**
 * Empty view interface; it declares no callback methods at all.
 */
public interface CarStateSearchView {
}
