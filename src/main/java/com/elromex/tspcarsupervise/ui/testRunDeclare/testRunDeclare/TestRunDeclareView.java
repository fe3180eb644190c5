/*
 * View interface for the declare screen, with no methods declared.
 */
package com.elromex.tspcarsupervise.ui.testRunDeclare.testRunDeclare;

public interface TestRunDeclareView  {
}
