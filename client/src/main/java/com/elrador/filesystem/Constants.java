package com.elrador.filesystem;

/**
 * Constants of the file-system layer (not to be confused with com.elrador.util.Constants).
 */
public class Constants {

    /**
     * What happened to a file outside the file system, as told to the shell
     * (NativeHelper.reportExternalChanges).
     */
    public enum ExternalFsAction {
        /**
         * Only these two kinds of outside change are reported.
         */
        MODIFIED,
        REMOVED
    }
}
