package com.elrador.file;

import java.util.Locale;

/**
 * Contains the definitions of the constants and enums used in RemoteFile and
 * related classes.
 */
public class RemoteFileConstants {
	
    public enum ExtAttrKeys {
    	SPECIAL_FILE,            // special flag for bootstrap or itunes files
    	WATCHED_FOLDER,          // user created watched folder
    	LINKED_USER_ID,          // for SF add/remove processing
    	UA_TIME,                 // last modify on zdrive server
    	SHARD_KEY,               // shard key
    	FS_DEFLATED_EDIT,
    	FS_DEFLATED_SIZE,        // the size of the file when it last recursively deflated
    	FS_LNK_FILE,             // symbolic link file marker
    	FS_PARSED_NATIVE_EA,     // saving the time when we last parsed native extended attributes
    	FS_LAST_FETCHED,         // in-zdrive lastModified
    	FS_ERROR_STATE;          // holds a single integer value of a file error state (represented by the FileErrorState type)

        @Override
        public String toString() {
        	// Keys are stored and compared as lower-case names, for example FS_LAST_FETCHED
        	// becomes "fs_last_fetched"; English locale keeps this independent of the system
        	// locale.
        	return name().toLowerCase(Locale.ENGLISH);
        }
    }

    protected enum PreviewType {
        NONE(0),
        FLASH_PREVIEW(1),
        TEXT(2);

        private final int value;

        PreviewType(int val) {
            this.value = val;
        }

        protected int getValue() { return value; }
        
        /*
         * Only when the flash preview is ready should the flash sharing option become possible
         */
        protected boolean previewReady() {
            // Only FLASH_PREVIEW counts as ready; TEXT does not.
            return value == PreviewType.FLASH_PREVIEW.getValue();
        }

        /**
         * Returns null if a preview type with the given value cannot be found
         */
        protected static PreviewType getPreviewType(int val) {
            PreviewType ret = null;
            for (PreviewType curType : PreviewType.values()) {
                if (curType.getValue() == val) {
                    ret = curType;
                    break;
                }
            }
            return ret;
        }
    }

    protected enum IconIndex {
        /**
         * NONE uses -1 to mean no icon; the others are indexes starting at 0.
         */
        NONE(-1),
        DOWNLOAD(0),
        UPLOAD(1),
        SHARED_BY_OTHERS(2), SHARED_BY_ME(3), DEFLATE(4), FW(5);

        int value;

        IconIndex(int i) {
            value = i;
        }

        protected int getValue() {
            return value;
        }
    }


    protected enum FileErrorState {
    	/**
    	 * The stored value is the ordinal, so the order of these constants must not change.
    	 */
    	NONE, ERROR, PROCESSING;
    	
    	/**
    	 * Retrieval based on ordinal value
    	 * 
    	 * @param ordinal - the ordinal value of the enum
    	 * @return the matching state, or null if none matches
    	 */
        protected static FileErrorState getFileErrorStateFromOrdinal(int ordinal) {
            FileErrorState ret = null;
            for (FileErrorState fes : FileErrorState.values()) {
                if (fes.ordinal() == ordinal)
                {
                    ret = fes;
                    break;
                }
            }
            return ret;
        }
    }


}
