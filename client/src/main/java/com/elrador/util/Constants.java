package com.elrador.util;

public class Constants {
    /**
     * The state of a command that runs once, such as shutdown.
     */
    public enum CmdState {
        /**
         * Ordinal order follows the command's life: not started, running, then finished.
         */
        NOT_STARTED,
        IN_PROCESS,
        DONE
    }
}
