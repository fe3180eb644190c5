package com.elromex.tspcarsupervise.entity;

/**
 * One issue of a vehicle: its type and content.
 */
public class IssueList {

    private int IssueType;
    private String IssueContent;

    public int getIssueType() {
        return IssueType;
    }

    public String getIssueContent() {
        return IssueContent;
    }
}
