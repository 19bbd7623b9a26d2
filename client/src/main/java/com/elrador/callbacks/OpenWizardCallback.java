/*
 * Notification callback that opens the setup wizard when run, first recording a popup-clicked
 * event on the server if asked to.
 */
package com.elrador.callbacks;

import com.elrador.exceptions.RemoteServerException;
import com.elrador.remote.ServerAPI;
import com.elrador.ui.wizard.setup.SetupWizard;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OpenWizardCallback extends NotificationCallback {
	private static final long serialVersionUID = 1309784946235125631L;

	private static Log log = LogFactory.getLog(OpenWizardCallback.class);
	
	/**
	 * Defaults to false, so the no-argument constructor never records an event; the signup popup
	 * in ThirdParty passes true.
	 */
	private boolean raiseRecordEvent = false;
	
	public OpenWizardCallback() {
		
	}
	
	public OpenWizardCallback(boolean raiseRecordEvent) {
		this.raiseRecordEvent = raiseRecordEvent;
	}
	
	@Override
	public CallbackType getCallbackType() {
		return CallbackType.OpenWizard;
	}

	@Override
	public String getDescription() {
		return "";
	}

	@Override
	public String getUrl() {
		// no need to actually provide a URL key/value, so let the base class handle it
		return baseUrl();
	}
	
	@Override
	public void safeRun() {
		if (raiseRecordEvent) {
			// A failed record only logs a warning; the wizard still opens.
			try {
				ServerAPI.getInstance().recordEvent(ServerAPI.RECORD_EVENT_POPUP_CLICKED);
			} catch (RemoteServerException e) {
				log.warn("Could not record event when displaying signup wizard");
			}
		}
		
		SetupWizard wizard = SetupWizard.getWizard();
		wizard.show();
	}
}
