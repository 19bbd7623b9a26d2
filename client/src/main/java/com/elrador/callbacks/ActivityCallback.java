/*
 * Notification callback that points at a file by its real id and carries a type, description and
 * icon. It can be rebuilt from URL-style parameters and written back through the base class URL
 * helpers, and when run it reveals the file if the remote file service still knows that id.
 */
package com.elrador.callbacks;

import com.elrador.file.RemoteFile;
import com.elrador.file.RemoteFileService;
import com.elrador.util.FileUtility;

import java.util.Map;

public class ActivityCallback extends NotificationCallback implements HistoryCallback {

	private static final long serialVersionUID = 629310284872955804L;
	private String type;
	private int fileID;
	private String description;
	private String icon;
	
	public ActivityCallback(String type, int fileID, String description, String icon) {
		this.type = type;
		this.fileID = fileID;
		this.description = description;
		this.icon = icon;
	}
	
	/**
	 * Integer.parseInt throws NumberFormatException when file_id is missing or not a number.
	 */
	protected ActivityCallback(Map<String, String> params) {
		this(params.get("type"),
			 Integer.parseInt(params.get("file_id")),
			 params.get("description"),
			 params.get("icon"));
	}

	@Override
	public CallbackType getCallbackType() {
		return CallbackType.Activity;
	}

	@Override
	public String getDescription() {
		return description;
	}
	
	public String getIcon() {
		return icon;
	}
	
	/**
	 * Ids of zero or below never run; a positive id runs only while getByRealId still finds the
	 * file.
	 */
	public boolean canRun() {
		if (fileID > 0) {
			RemoteFile rFile = RemoteFileService.getService().getByRealId(fileID);
			return rFile != null;
		}
		return false;
	}

	@Override
	public String getUrl() {
		// An id of zero gives no URL at all; otherwise the URL carries the same four keys the map
		// constructor reads back.
		if (fileID == 0) {
			return null;
		}
		
		return baseUrl() +
				urlParameter("type", type) +
				urlParameter("file_id", fileID) +
				urlParameter("description", description) +
				urlParameter("icon", icon);
	}

	@Override
	public void safeRun() {
		if (canRun()) {
			RemoteFile rFile = RemoteFileService.getService().getByRealId(fileID);
			FileUtility.reveal(rFile);
		}
	}
}
