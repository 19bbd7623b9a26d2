package com.elrador.media.itunes;

import com.elrador.file.MiscFileOp;

import java.util.List;

import net.sf.persist.annotations.Table;

/**
 * A downloaded music file queued for import into the iTunes library. The same file may be queued
 * more than once.
 */
@Table(name = "SpecialFileOp")
public class ItunesImportFileOp extends MiscFileOp {

    public ItunesImportFileOp() {
    }

    public ItunesImportFileOp(long fileId) {
        super(fileId, MiscFileOp.Type.ITUNES_IMPORT);
    }

    /**
     * Rows of this type from the shared SpecialFileOp table. A file can appear more than once, so
     * callers count distinct file ids.
     */
    public static List<ItunesImportFileOp> getOps() {
        return getByType(ItunesImportFileOp.class, MiscFileOp.Type.ITUNES_IMPORT);
    }
}
