package com.elrador.app.component;

import com.elrador.app.Application;
import com.elrador.exceptions.RemoteServerException;
import com.elrador.remote.Authentication;
import com.elrador.util.AppUtil;
import com.elrador.util.LogUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Test runs (/u user /p password): starts from a clean local state, unless /noreset, and signs
 * in with the given account.
 */
public class TestHandler implements StartupComponent {

    private static Log log = LogFactory.getLog(TestHandler.class);

    private Application.TestOptions testOptions;

    public TestHandler(Application.TestOptions testOptions) {
        this.testOptions = testOptions;
    }

    public void startup() throws ComponentException {
        String username = testOptions.getUsername();
        String password = testOptions.getPassword();
        // Both are needed. Without either, this is no test run, and nothing is reset or signed in.
        if (username == null || password == null) {
            return;
        }
        if (testOptions.shouldReset()) {
            log.info("Test run: resetting the local state");
            AppUtil.resetState();
            // The reset deleted the log folder
            LogUtil.getInstance().startup();
        }
        log.info("Test run: signing in as " + username);
        try {
            // A failed sign-in becomes a ComponentException, which Application logs before the
            // next component.
            Authentication.getInstance().login(username, password);
        } catch (RemoteServerException e) {
            throw new ComponentException(e);
        }
    }
}
