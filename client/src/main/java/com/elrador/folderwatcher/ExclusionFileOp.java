/*
 * Persists one watched-folder exclusion as a file operation of type WATCHED_FOLDER_EXCLUSION. The
 * excluded path is kept as an absolute path string in the additional-info map under a single key.
 * Static lookups return every such operation, or those for one folder id. findOp scans a folder's
 * operations for a matching path, and findOrCreateOp constructs a new operation when none matches.
 */
package com.elrador.folderwatcher;

import com.elrador.file.MiscFileOp;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.persist.annotations.Table;

@Table(name = "SpecialFileOp")
@SuppressWarnings("unused")
public class ExclusionFileOp extends MiscFileOp
{

	private static String exclusionKey = "excludedFile";

	public ExclusionFileOp()
	{
	}

	public ExclusionFileOp(long folderId, Map<String, Object> additionalInfo)
	{
		super(folderId, MiscFileOp.Type.WATCHED_FOLDER_EXCLUSION);
		setAdditionalInfo(additionalInfo);
	}

	public File getExcludedFile()
	{
		// The map value must be a String; if the key is absent, get returns null and the File
		// constructor throws NullPointerException.
		return new File((String)getAdditionalInfo().get(exclusionKey));
	}

	public static List<ExclusionFileOp> getOps()
	{
		return getByType(ExclusionFileOp.class, MiscFileOp.Type.WATCHED_FOLDER_EXCLUSION);
	}

	public static List<ExclusionFileOp> getOpsById(long id)
	{
		return getByTypeAndFileId(ExclusionFileOp.class, MiscFileOp.Type.WATCHED_FOLDER_EXCLUSION, id);
	}

	public static ExclusionFileOp findOp(long folderId, File path)
	{
		List<ExclusionFileOp> list = getOpsById(folderId);
		ExclusionFileOp result = null;
		// The loop does not break, so if several operations match, the last one in the list wins.
		// File.equals compares pathnames literally, and the stored value is absolute, so a
		// relative path argument will not match.
		for (ExclusionFileOp op : list)
		{
			if (op.getExcludedFile().equals(path))
			{
				result = op;
			}
		}
		return result;
	}

	public static ExclusionFileOp findOrCreateOp(long folderId, File path)
	{
		ExclusionFileOp op = findOp(folderId, path);
		if (op == null)
		{
			Map<String, Object> map = new HashMap<String, Object>();
			// Stores the absolute form so that getExcludedFile later yields an absolute File that
			// findOp can compare against.
			map.put(exclusionKey, path.getAbsolutePath());
			op = new ExclusionFileOp(folderId, map);
		}

		return op;
	}

	public static ExclusionFileOp getById(long opId)
	{
		return getById(ExclusionFileOp.class, opId);
	}
}
