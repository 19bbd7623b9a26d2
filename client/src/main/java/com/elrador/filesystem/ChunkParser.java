package com.elrador.filesystem;

import com.elrador.configuration.SpeedSettings;
import com.elrador.file.RemoteFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Works out which bytes of a range of a file are on this computer and which must be fetched from
 * the server. Present are: for a linked-folder file, its real file when that is current, else what
 * a download has written to its temp file so far (from the start); for a file of the cache kept in
 * pieces (chunked), the ranges of its standard Chunk rows; for any other file of the cache, its
 * cache file from the start to its length.
 */
public class ChunkParser {

    private RemoteFile remoteFile;
    private long position;
    private long bytesToRead;
    /** Only the local copy is looked at; otherwise the range is what a fetch may get, so it ends
     *  at the server copy's size. */
    private final boolean local;
    /** The missing ranges, {start, end} in virtual positions, in order; null until parsed. */
    private List<long[]> missing;

    public ChunkParser(RemoteFile remoteFile, long position, long bytesToRead, boolean local) {
        this.remoteFile = remoteFile;
        this.position = position;
        this.bytesToRead = bytesToRead;
        this.local = local;
    }

    /**
     * Moves the parser to another range of the same file; parseChunks must run again.
     */
    public void setNewChunkParams(long bytesToRead, long position) {
        this.bytesToRead = bytesToRead;
        this.position = position;
        this.missing = null;
    }

    /**
     * Walks the present ranges in start order, with p as the first byte not yet known to be
     * present. Each gap before a range is missing. Example: range [0,100) with present [10,30) and
     * [20,50) gives missing [0,10) and [50,100).
     */
    public void parseChunks() {
        long end = position + bytesToRead;
        if (!local) {
            // When the server copy is shorter than the range, the range is cut to it. When the
            // server copy ends at or before position, nothing is missing.
            end = Math.min(end, remoteFile.getServerSize());
        }
        List<long[]> result = new ArrayList<long[]>();
        long p = position;
        // An empty range leaves the list empty, so hasDataLocally returns true.
        if (p < end) {
            for (long[] range : presentRanges(position, end)) {
                // A range that ends at or before p adds nothing, including a range that lies
                // inside an earlier one.
                if (range[1] <= p) {
                    continue;
                }
                if (range[0] > p) {
                    // The gap stops at end, because a range may begin past it.
                    result.add(new long[] { p, Math.min(range[0], end) });
                }
                p = range[1];
                if (p >= end) {
                    break;
                }
            }
            if (p < end) {
                result.add(new long[] { p, end });
            }
        }
        missing = result;
    }

    public boolean hasDataLocally() {
        if (missing == null) {
            parseChunks();
        }
        return missing.isEmpty();
    }

    /**
     * The missing ranges, cut into pieces of the download chunk size. With reparse the file is
     * read again first, since it may have changed while the fetch waited in the queue.
     */
    public List<RemoteDataChunk> getRemoteChunks(boolean reparse) {
        // If the reload returns null, the old RemoteFile is kept.
        if (reparse) {
            RemoteFile fresh = remoteFile.reload();
            if (fresh != null) {
                remoteFile = fresh;
            }
        }
        if (reparse || missing == null) {
            parseChunks();
        }
        long pieceSize = SpeedSettings.getDownloadChunkSize();
        List<RemoteDataChunk> chunks = new ArrayList<RemoteDataChunk>();
        for (long[] range : missing) {
            // Example: missing [0,250) with a piece size of 100 gives pieces 0+100, 100+100 and
            // 200+50. The piece size must be above zero for p to advance.
            for (long p = range[0]; p < range[1]; p += pieceSize) {
                chunks.add(new RemoteDataChunk(p, Math.min(pieceSize, range[1] - p)));
            }
        }
        return chunks;
    }

    public RemoteFile getRemoteFile() {
        return remoteFile;
    }

    public long getPosition() {
        return position;
    }

    public long getBytesToRead() {
        return bytesToRead;
    }

    /**
     * The ranges present locally that may overlap [start, end), ordered by start.
     */
    private List<long[]> presentRanges(long start, long end) {
        List<long[]> ranges = new ArrayList<long[]>();
        if (remoteFile.isWatchedChild()) {
            // One range counts as present, from byte 0 to the length of whichever file is chosen.
            File f = remoteFile.isCached() ? remoteFile.getLocalFile() : remoteFile.getTempFile(false);
            if (f != null && f.isFile()) {
                ranges.add(new long[] { 0, f.length() });
            }
        } else if (remoteFile.getIsChunked()) {
            // The length is passed before the start, matching getOverlappedChunks.
            List<Chunk> chunks = Chunk.getOverlappedChunks(remoteFile.getId(), end - start, start);
            if (chunks != null) {
                for (Chunk chunk : chunks) {
                    ranges.add(new long[] { chunk.getPositionStart(), chunk.getPositionEnd() });
                }
            }
        } else {
            File f = remoteFile.getLocalFile();
            if (f != null && f.isFile()) {
                ranges.add(new long[] { 0, f.length() });
            }
        }
        return ranges;
    }
}
