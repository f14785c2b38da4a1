/*
 * Robolectric checks of startup and of a text-command screen driver. The first test checks that
 * the Application is AppClass and that its setup ran. The others each build a fresh Start, open a
 * screen by name and feed it commands such as tap:id or type:id=text, so no driver state passes
 * between tests. The last test also reads what a step prints.
 */
package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import androidx.work.WorkManager;

import com.google.android.gms.games.PlayGamesSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @Test
    public void appClassStartsTheMainProcessSetup() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppClass);
        // main-process-only setup ran: the games SDK was initialised
        assertTrue(PlayGamesSdk.isInitialized());
        // WorkManager initialises on demand from AppClass's configuration
        assertEquals(Log.INFO, ((AppClass) app).getWorkManagerConfiguration().getMinimumLoggingLevel());
        // getInstance throws if WorkManager cannot be initialised, so reaching this point shows
        // AppClass's configuration is usable on demand.
        WorkManager.getInstance(app);
    }

    @Test
    public void theStartCommandOpensAScreenAndFindsItsViews() throws Exception {
        Start start = new Start();
        assertTrue(start.open("Squad") instanceof Squad);
        assertNotNull(start.find(start.top(), "Tactics"));
    }

    @Test
    public void aTapOnADisabledButtonDoesNothing() throws Exception {
        Start start = new Start();
        // the lobby's Pick team is disabled until the game server answers
        start.open("Multiplayer_LogIn");
        start.step("tap:bt_pickteam");
        // If no fragment carries this tag after the tap, the tap on the disabled button did not
        // open the pick-team menu.
        assertNull(((androidx.fragment.app.FragmentActivity) start.current).getSupportFragmentManager()
                .findFragmentByTag("pickTeamMenuDialog"));
    }

    @Test
    public void aFieldsErrorIsPrintedNextToIt() throws Exception {
        Start start = new Start();
        start.open("Multiplayer_LogIn");
        start.step("type:editTextAccountNick=abc");
        java.io.PrintStream stdout = System.out;
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        // Autoflush sends everything printed during the step into the buffer, and the finally
        // restores the real stdout even if the step throws.
        System.setOut(new java.io.PrintStream(printed, true));
        try {
            start.step("tap:bt_create_account");
        } finally {
            System.setOut(stdout);
        }
        assertTrue(printed.toString().contains("[field #editTextAccountNick] abc  [error] "
                + start.current.getString(R.string.err_email_register)));
    }
}
