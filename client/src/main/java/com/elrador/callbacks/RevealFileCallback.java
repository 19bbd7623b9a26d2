/*
 * Notification callback that stores a file's remote id and looks the file up again through the
 * shared remote file service each time it is described or run. A file removed since the
 * notification therefore yields no action and an empty description.
 */
package com.elrador.callbacks;

import com.elrador.file.RemoteFile;
import com.elrador.file.RemoteFileService;
import com.elrador.util.FileUtility;

import java.util.Map;

import org.xnap.commons.i18n.I18n;
import org.xnap.commons.i18n.I18nFactory;

public class RevealFileCallback extends NotificationCallback {

	protected static I18n i18n =
		I18nFactory.getI18n(RevealFileCallback.class, "com.elrador.i18n.Messages");

	private static final long serialVersionUID = 1717842187850315783L;

	private long fileID;

	private static RemoteFileService rfService = RemoteFileService.getService();

	public RevealFileCallback(RemoteFile rFile) {
		// A null file leaves fileID at its default of 0, which is still written into the URL.
		if (rFile != null) {
			this.fileID = rFile.getRemoteId();
		}
	}
	
	protected RevealFileCallback(Map<String, String> params) {
		// Reads back the fileID parameter that getUrl writes; Long.parseLong throws
		// NumberFormatException when it is missing or not numeric.
		this(rfService.getByRemoteId(Long.parseLong(params.get("fileID"))));
	}

	@Override
	public String getUrl() {
		return baseUrl() + urlParameter("fileID", fileID);
	}

	@Override
	public String getDescription() {
		// Like safeRun, this checks for null, since the file may have been removed; then there is
		// no description, as for the callbacks without a file.
		RemoteFile file = rfService.getByRemoteId(fileID);
		if (file == null) {
			return "";
		}
		// The message comes from the Messages bundle, with {0} filled by the file name.
		return i18n.tr("{0} was revealed.", file.getName());
	}

	@Override
	public void safeRun() {
		RemoteFile file = rfService.getByRemoteId(fileID);
		if (file != null) {
			FileUtility.reveal(file);
		}
	}

	@Override
	public CallbackType getCallbackType() {
		return CallbackType.RevealFile;
	}
}
