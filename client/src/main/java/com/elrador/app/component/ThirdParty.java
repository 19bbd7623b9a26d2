/*
 * Drives signup notifications for builds whose flavor is not "zumo". While the user is signed out,
 * startup registers two repeating tasks with RunnableManager: one fetches notification, quota and
 * update parameters from the server every two hours, and one checks each minute whether a popup is
 * due. The task ids live on the shared instance, so a later startup call after sign-in can
 * unregister whichever tasks exist. The server fetch stores title, message and next-notification
 * time in UISettings, and the minute check reads them back to show a notification whose callback
 * opens the wizard. Build defaults for quota and wizard visibility are copied into settings when
 * the instance is created.
 */
package com.elrador.app.component;

import com.elrador.app.RunnableManager;
import com.elrador.callbacks.OpenWizardCallback;
import com.elrador.configuration.AppSettings;
import com.elrador.configuration.MiscSettings;
import com.elrador.configuration.UISettings;
import com.elrador.configuration.whitelabel.GeneralConfig;
import com.elrador.exceptions.RemoteServerException;
import com.elrador.file.RemoteFileService;
import com.elrador.notification.NotificationManager;
import com.elrador.remote.Authentication;
import com.elrador.remote.ServerAPI;
import com.elrador.update.AutoUpdater;
import com.elrador.util.APIHelper;
import com.elrador.util.ResourceHelper;
import com.elrador.util.SafeRunnable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ThirdParty implements StartupComponent {

	private static ThirdParty instance;
	private static Log log = LogFactory.getLog(ThirdParty.class);

	/**
	 * -1 means no task is registered; startup registers only while the id is still -1, so calling
	 * it again while signed out adds no second task.
	 */
	private long popupDisplayRunnableId = -1;
	private long initServerRunnableId = -1;
	private static final int POPUP_CHECK_FREQ_MS = 60 * 1000;
	/**
	 * Two hours is 2 * 60 * 60 * 1000 = 7,200,000 ms, which fits in an int.
	 */
	private static final int INIT_SERVER_CHECK_FREQ_MS = 2 * 60 * 60 * 1000;
	private static RemoteFileService rfService = RemoteFileService.getService();

	// constructors
	protected ThirdParty() {
		setBuildSettings();
	}
	
	public void startup() throws ComponentException {
		// Third-party mode is recomputed from the build flavor on every call; any flavor other
		// than "zumo" turns it on, and with it off nothing below runs.
		AppSettings.setThirdParty(!GeneralConfig.getFlavor().equals("zumo"));
		if (!AppSettings.getThirdParty()) {
			return;
		}

		if (Authentication.getInstance().isAuthenticated()) {
			// stop trying to load notifications if we're now signed in
			if (popupDisplayRunnableId != -1) {
				RunnableManager.getInstance().unregisterRunnable(
						popupDisplayRunnableId);
			}
			if (initServerRunnableId != -1) {
				RunnableManager.getInstance().unregisterRunnable(
						initServerRunnableId);
			}
		} else {
			// check server for notification params
			if (initServerRunnableId == -1) {
				initServerRunnableId = RunnableManager.getInstance().registerRunnable(
						new SafeRunnable() {
							@Override
							public void safeRun() {
								getUpsellNotificationParameters();
							}
						},
						INIT_SERVER_CHECK_FREQ_MS,
						false);
			}
			
			// start checking a runnable to display popup if times are right
			if (popupDisplayRunnableId == -1) {
				rfService.getWelcomeFile(true);

				popupDisplayRunnableId = RunnableManager.getInstance().registerRunnable(
						new SafeRunnable() {
							@Override
							public void safeRun() {
								checkForPopupDisplay();
							}
						},
						POPUP_CHECK_FREQ_MS,
						false);
			}
		}
	}

	private static void checkForPopupDisplay() {
		// A popup shows only while still signed out, once the server has supplied settings, and
		// after the stored next-notification time has passed.
		if (!Authentication.getInstance().isAuthenticated()
				&& UISettings.hasNotificationSettings()
				&& System.currentTimeMillis() >= UISettings.getNextNotification())
		{
			try {
				// A failure to record the event only logs a warning, so the popup is still shown.
				ServerAPI.getInstance().recordEvent(ServerAPI.RECORD_EVENT_POPUP_DISPLAYED);
			} catch (RemoteServerException e) {
				log.warn("Could not record event when displaying signup notification popup");
			}
			NotificationManager.notifyUser(UISettings.getNotificationTitle(),
			                               UISettings.getNotificationMessage(),
			                               new OpenWizardCallback(true));
			UISettings.resetNotificationSettings();
		}
	}

	/**
	 * The first caller creates the instance, and its constructor applies the build settings at
	 * that point.
	 */
	public static ThirdParty getInstance() {
		if (instance == null) {
			instance = new ThirdParty();
		}
		return instance;
	}

	// set-up



	public static void setBuildSettings() {
		MiscSettings.setDiskQuota(GeneralConfig.getDriveSpace());
		
		UISettings.setShowWizardOnStartup(GeneralConfig.getShowWizardOnStartup());
		UISettings.setShowWizardOnOpen(GeneralConfig.getShowWizardOnOpen());
		UISettings.setShowTrayWizard(GeneralConfig.getShowTrayWizard());
	}
	public boolean getUpsellNotificationParameters() {
		String flavor = GeneralConfig.getFlavor();
		// Settings are reset before the request, so a failed call does not leave the previous
		// server values in place.
		UISettings.resetNotificationSettings();
		Map params = null;
		try {
			params = ServerAPI.getInstance().getConfiguration(flavor);
		} catch (RemoteServerException e) {
			log.warn("Could not get configuration from server");
		}

		if (params != null) {
			// use the values returned by the server
			UISettings.setFrequencyNotification(APIHelper.getLongValue(params,
					"ui.upsell_notification_frequency", -1));
			UISettings.setNotificationTitle(APIHelper.getValue(params,
					"ui.upsell_notification_title", ""));
			UISettings.setNotificationMessage(APIHelper.getValue(params,
					"ui.upsell_notification_message", ""));
			// The frequency is in seconds: 3600 puts the next notification 3,600,000 ms after now,
			// while zero or the -1 default leaves the next time as the reset left it.
			if (UISettings.getFrequencyNotification() > 0) {
				UISettings.setNextNotification(System.currentTimeMillis()
						+ (UISettings.getFrequencyNotification() * 1000));
			}
			// The quota falls back to the build's drive space when the server omits
			// quota.drive_space.
			MiscSettings.setDiskQuota(APIHelper.getLongValue(
					params, "quota.drive_space", GeneralConfig.getDriveSpace()));
			// The same parameters go to the platform auto-updater; the method returns true
			// whenever parameters arrived, and false only when the call failed or returned null.
			AutoUpdater.getForPlatform().downloadIfNeeded(params);
			return true;
		}
		return false;
	}

	/**
	 * Affiliate status depends only on whether a ref_id resource can be found, not on its
	 * contents.
	 */
	public static boolean isAffiliate() {
		File refIDFile = ResourceHelper.findResource("ref_id");
		return refIDFile != null;
	}

	public static String getAffiliateCode() {
		try {
			File refIDFile = ResourceHelper.findResource("ref_id");
			try (BufferedReader reader = new BufferedReader(new FileReader(
					refIDFile))) {
				// Only the first line is the code; an empty file gives null here, and a read error
				// gives an empty string.
				return reader.readLine();
			}
		} catch (IOException e) {
			return "";
		}
	}
}
