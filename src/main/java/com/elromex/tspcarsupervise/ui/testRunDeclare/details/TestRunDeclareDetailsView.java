/*
 * Empty view interface for the details screen, with no callbacks declared.
 */
package com.elromex.tspcarsupervise.ui.testRunDeclare.details;

public interface TestRunDeclareDetailsView {
}
