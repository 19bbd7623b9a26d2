package com.elrador.filesystem;

import com.elrador.db.DBServer;
import com.elrador.db.IdentifiableDatabaseObject;
import com.elrador.db.SQL;
import com.elrador.file.RemoteFile;

import java.util.List;
import java.util.Map;

import net.sf.persist.annotations.NoColumn;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Chunk extends IdentifiableDatabaseObject {
	
	public static String STANDARD = "standard";
	public static String META_ID3V1 = "id3v1chunk";
	public static String META_ID3V2 = "id3v2chunk";
	
	private static String CHUNKINFO_TYPE = "type";
	private static String CHUNKINFO_POSITION_START = "start_position";
	private static String CHUNKINFO_POSITION_END = "end_position";
	
	private long fileId;
	private long positionStart;
	private long positionEnd;
	private long realPosition;
	private String type;
	private boolean acquired;
	
	private static Log log = LogFactory.getLog(Chunk.class);
	
	public void setFileId(long fileId) {
		this.fileId = fileId;
	}
	
	public long getFileId() {
		return this.fileId;
	}
	
	public void setPositionStart(long positionStart) {
		this.positionStart = positionStart;
	}

	public long getPositionStart() {
		return this.positionStart;
	}

	public void setPositionEnd(long positionEnd) {
		this.positionEnd = positionEnd;
	}

	public long getPositionEnd() {
		return this.positionEnd;
	}

	public void setRealPosition(long realPosition) {
		this.realPosition = realPosition;
	}

	public long getRealPosition() {
		return this.realPosition;
	}
	
	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return this.type;
	}

	public void setAcquired(boolean acquired) {
		this.acquired = acquired;
	}

	public boolean getAcquired() {
		return this.acquired;
	}
	
	public long getSize() {
		return getPositionEnd() - getPositionStart();
	}

	@NoColumn
	public void extendSize(long size) {
        // Grows the chunk at its end only; positionStart stays put, so getSize rises by exactly
        // size.
        setPositionEnd(size + getPositionEnd());
	}

	public Chunk() {
	}
	
	public Chunk(long fileId, long realPosition, long positionStart, long length) {
		this(fileId, realPosition, positionStart, positionStart+length, STANDARD);
	}
	
	/**
	 * A realPosition of -1 marks chunks built from start/end positions rather than from a real
	 * offset.
	 */
	public Chunk(long fileId, long positionStart, long positionEnd, String type) {
		this(fileId, -1, positionStart, positionEnd, type);
	}
	
	protected Chunk(long fileId, long realPosition, long positionStart, long positionEnd, String type) {
		setFileId(fileId);
		setRealPosition(realPosition);
		setPositionStart(positionStart);
		setPositionEnd(positionEnd);
		setType(type);
		// Only STANDARD chunks start as acquired; metadata chunks must be proven present first. A
		// null type throws here.
		setAcquired(type.equals(STANDARD));
	}

	@Override
	public String toString() {
		return "Chunk start:" + this.positionStart + ", end:" + this.positionEnd + ", real position: " + this.realPosition;
	}

	/**
	 * Returns all chunks that fall within [positionStart, positionStart+length] for specific remote file.
	 * @param fileId - the id of the remote file record in the db
	 * @param length - number of bytes to check
	 * @param positionStart - the start position of the series of bytes to evaluate
	 * @return list of chunks which overlap this segment
	 */
	public static List<Chunk> getOverlappedChunks(long fileId, long length, long positionStart) {
		// The end is exclusive by arithmetic: start 100 with length 50 gives end 150.
		long positionEnd = positionStart+length;
		
		// The seven arguments bind positionally to the placeholders of GET_OVERLAPPED_CHUNKS, so
		// their order must match that query exactly.
		return DBServer.getInstance().readList(Chunk.class, SQL.GET_OVERLAPPED_CHUNKS.prepared(), "Error while fetching overlapping chunks", 
				fileId, /* #1 */
				positionStart, /* #2 */
				positionStart, /* #3 */
				positionEnd, /* #4 */
				positionEnd, /* #5 */
				positionStart, /* #6 */
				positionEnd /* #7 */ 
				);
	}
	
	public static Chunk getNextChunk(long fileId, long position) {
		return DBServer.getInstance().read(Chunk.class, SQL.GET_NEXT_CHUNK.prepared(), "Error while fetching next chunk", fileId, position);
	}
	
	public static Chunk getLastChunk(long fileId) {
		return DBServer.getInstance().read(Chunk.class, SQL.GET_LAST_CHUNK.prepared(), "Error while fetching next Chunk", fileId);
	}
	
	public static boolean deleteAllChunksForFile(long fileId) {
		return deleteChunksForFile(fileId, true);
	}
	
	/**
	 * Method to delete chunks for file, either all of them or only the standard ones.
	 */
	public static boolean deleteChunksForFile(long fileId, boolean allChunks) {
		log.debug("Deleting chunks: " + fileId);
		boolean ok = false;
		// The default removes only standard chunks, so metadata chunks survive unless allChunks is
		// true.
		String statementQuery = SQL.DELETE_STANDARD_CHUNKS_FOR_FILE.getQuery();
		if (allChunks) {
			statementQuery = SQL.DELETE_ALL_CHUNKS_FOR_FILE.getQuery();
		}
		ok = DBServer.getInstance().executeUpdate(statementQuery, "Error while deleting chunks of file", fileId);
		return ok;
	}
	
	/**
	 * Delete metadata chunks of a file.
	 */
	public static boolean deleteMetadataChunksForFile(long fileId) {
		return DBServer.getInstance().executeUpdate(
				SQL.DELETE_NON_STANDARD_CHUNKS_FOR_FILE.getQuery(), "Error delete metadata chunks", fileId);
	}
	
	/**
	 * Method to copy over the chunks from a copied file. When moving the chunks use changeFileId.
	 * Required when copying file. Closely related to changeFileId.
	 * 
	 * @param sourceFileId
	 * @param targetFileId
	 */
	public static boolean copyChunks(long sourceFileId, long targetFileId) {
		// The target's chunks are cleared first so that copied rows do not mix with stale ones.
		// The result of that delete is ignored.
		deleteAllChunksForFile(targetFileId);
		return DBServer.getInstance().executeUpdate(SQL.COPY_CHUNKS.getQuery(), 
				"error while copying over chunks.", targetFileId, sourceFileId);
	}

	
	/**
	 * Method to change the file id on chunks. Required when moving a file and needing to
	 * preserve chunks. Closely related to copyChunks.
	 *
	 * @param oldFileId
	 * @param newFileId
	 */
	public static boolean changeFileId(long oldFileId, long newFileId) {
		// Clears any chunks already held by the new id before reassigning, so the file ends up
		// with only the moved chunks.
		deleteAllChunksForFile(newFileId);
		log.debug("Updating file id on chunks, from " + oldFileId + " to " + newFileId);
		return DBServer.getInstance().executeUpdate(SQL.CHANGE_FILE_ID.getQuery(), 
				"Error while changing the fileId on the chunk", newFileId, oldFileId);
	}
	
	/**
	 * Creates a full chunk for a file, replacing its standard chunks. This must be called 
	 * only when we know we have a file meeting the following conditions:
	 *    1. File size exists on the local system, file is non-empty. 
	 *    2. File is not advanced (id3v1 or id3v2).
	 *    3. File content is current with the server.
	 * 
	 * @param remoteFile
	 */
	public static boolean createFullFileChunk(RemoteFile remoteFile) {
		boolean ok = false;
		// Metadata chunks are kept; if the delete reports failure, no full chunk is saved and
		// false is returned.
		if (deleteChunksForFile(remoteFile.getId(), false)) {
			log.debug("Creating full chunk: " + remoteFile.getName() + " (" + remoteFile.getId() + ")");
			// Gives fileId, realPosition 0, start 0 and length latestSize, so the chunk spans [0,
			// latestSize).
			ok = new Chunk(remoteFile.getId(), 0, 0, remoteFile.getLatestSize()).save();
		}
		return ok;
	}
	
	public static Chunk getOverlappedChunk(long fileId, long position) {
		return DBServer.getInstance().read (Chunk.class, SQL.GET_OVERLAPPED_CHUNK.prepared(), 
				"Error while fetching overlapping chunks", fileId, position, position);
	}

	public static boolean deleteLargerChunks(long fileId, long size) {
		log.debug("deleting larger chunks for " + fileId);
		boolean result = DBServer.getInstance().executeUpdate(SQL.DELETE_LARGER_CHUNKS_FOR_FILE.getQuery(), 
				"Error while deleting chunks of file", fileId, size);
		return result;
	}

	/**
	 * Estimates file size from the chunks; 0 when none is found.
	 */
	public static long getFileSizeFromChunks(long fileId) {
		Long maxPositionEnd = DBServer.getInstance().read(Long.class, SQL.GET_FILE_SIZE_FROM_CHUNKS.prepared(), 
				"Error while deleting chunks of file", fileId);
		// A file with no chunks reads back as null, which is mapped to size 0.
		return maxPositionEnd == null ? 0 : maxPositionEnd;
	}

	public static List<Chunk> getUnacquiredMetadataChunksPage(int index) {
		return DBServer.getInstance().readList(Chunk.class, 
				SQL.GET_UNACQUIRED_CHUNKS_PAGE.prepared(), 
				"Error while fetching unacquired metadata chunks", index);
	}
	
	public static long getUnacquiredMetadataChunksCount() {
		return DBServer.getInstance().read(Long.class,
				SQL.COUNT_ALL_UNACQUIRED_CHUNKS.prepared(),
				"Error while fetching unacquired metadata chunks");
	}

	public static List<Chunk> getChunksByTypeForFile(RemoteFile remoteFile, String type) {
		return DBServer.getInstance().readList(Chunk.class, 
				SQL.GET_TYPED_CHUNK_FOR_FILE.prepared(), 
				"Error while fetching typed chunk", remoteFile.getId(), type);
	}
	
	public static List<Chunk> getAllMetadataChunksForFile(RemoteFile remoteFile) {
		return DBServer.getInstance().readList(Chunk.class, 
				SQL.GET_METADATA_CHUNKS_FOR_FILE.prepared(), 
				"Error while fetching acquired metadata chunks", remoteFile.getId());
	}
	
	public static long getSizeOfMetadataChunksForFile(RemoteFile remoteFile) {
		Long size = DBServer.getInstance().read(Long.class,
				SQL.GET_SIZE_OF_METADATA_CHUNKS_FOR_FILE.prepared(),
				"Error while fetching size of metadata chunks", remoteFile.getId());
		return size == null ? 0 : size;
	}

	/**
	 * Replaces chunks in the database for file. This is done by deleting existing metadata chunks
	 * and replacing with the list of passed in chunks. After this we try to see if we can acquire
	 * all the metadata chunks that are set up.
	 * 
	 * @param remoteFile
	 * @param chunks
	 */
	public static void createOrChangeChunks(RemoteFile remoteFile, List<Map<String, Object>> chunks) {
		if (chunks == null) {
			return;
		}
		// First delete existing metadata chunks for this file.
		deleteMetadataChunksForFile(remoteFile.getId());
		// Then create new chunks as required
		ChunkParser cp = null;
		for (Map<String, Object> hm : chunks) {
			// Unboxing throws NullPointerException if a key is missing, and ClassCastException if
			// a value is not a Long.
			long positionStart = (Long) hm.get(CHUNKINFO_POSITION_START);
			long positionEnd = (Long) hm.get(CHUNKINFO_POSITION_END);
			String type = (String) hm.get(CHUNKINFO_TYPE);
			Chunk chunk = new Chunk(remoteFile.getId(), positionStart, positionEnd, type);
			// Assume we have the chunk in case (1) the file is a watched child or (2) the file is cached;
			// with an empty local file we do not have it, otherwise the local content is checked
			if (remoteFile.isWatchedChild() || remoteFile.isCached()) {
				chunk.setAcquired(true);
			} else if (remoteFile.getLocalSize() == 0) {
				chunk.setAcquired(false);
			} else {
				// We are not evaluating a remote file so that we will not download it if we do not have chunk
				if (cp == null) {
					// A single parser is reused across chunks and only repositioned, so later
					// chunks avoid building a new one.
					cp = new ChunkParser(remoteFile, positionStart, positionEnd-positionStart, true);
				} else {
					cp.setNewChunkParams(positionEnd-positionStart, positionStart);
				}
				// The local file is inspected rather than the remote one, so checking a chunk
				// never triggers a download.
				cp.parseChunks();
				chunk.setAcquired(cp.hasDataLocally());
			}
			chunk.save();
		}
	}

	public Chunk reload() {
		String message = "Error while reloading Chunk";
		Chunk chunk = null;
		// An id of 0 means the row has not been identified yet, so the lookup falls back to the
		// file and position triple.
		if (getId() != 0) {
			chunk = DBServer.getInstance().read(Chunk.class, SQL.GET_CHUNK_BY_ID.prepared(), message, this.getId());
		} else {
			chunk = DBServer.getInstance().read(Chunk.class, SQL.GET_CHUNK_BY_POSITIONS.prepared(), message, 
				this.getFileId(), this.getPositionStart(), this.getPositionEnd());
		}
		return chunk;
	}

	public boolean isa(String string) {
		// The match ignores case and throws if type is null.
		return this.getType().equalsIgnoreCase(string);
	}
	
}
