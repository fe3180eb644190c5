/*
 * Holds the terminal connect status reply: a success flag and, for each chassis asked for, its
 * connect status. Fields have only getters, so they are filled by name from the reply's
 * capitalized keys.
 */
package app.model;

import java.util.List;

/**
 * Reply of TSPMobile/api/Vehicle/TerminalConnectStat: the connect status of each chassis asked for.
 */
public class ConnectStatusResponse {

    private boolean IsSuccess;
    private List<ConnectStatusItem> Data;

    public boolean getIsSuccess() {
        return IsSuccess;
    }

    public List<ConnectStatusItem> getData() {
        return Data;
    }

    /**
     * One entry per chassis; both values stay null when the reply omits them.
     */
    public static class ConnectStatusItem {

        private String ChassisNew;
        private String ConnectStatus;

        public String getChassisNew() {
            return ChassisNew;
        }

        public String getConnectStatus() {
            return ConnectStatus;
        }
    }
}
