/*
 * Drives the Marketplace_Squad account screen under Robolectric through its sign-up, sign-in and
 * password-reset forms, checking both the FirebaseAuth state and the Firestore documents the
 * screen writes. Each test starts signed out, with Wi-Fi reported on the active network and a new
 * email address, then types into the form fields and clicks buttons through the register and logIn
 * helpers. Both helpers end with settle, which runs main-looper work due within two simulated
 * seconds so that asynchronous callbacks land before the assertions. The only state the tests
 * share is the screen and email fields, which the setup method replaces before every test.
 */
package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.EditText;

import com.bratatec.btmfootball.bethemanager2023.multiplayer.Marketplace_Squad;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LobbyAccountTest {
    private Marketplace_Squad screen;
    private String email;

    /**
     * The Wi-Fi capability is set on the active network before the activity is built, so the
     * screen sees a connection from its first lifecycle call; signing out first stops a user left
     * by an earlier test from being the current user.
     */
    @Before
    public void openTheAccountScreen() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        FirebaseAuth.getInstance().signOut();
        // The nanoTime suffix gives each test its own address, so a registration never meets an
        // account created by an earlier test.
        email = "coach" + System.nanoTime() + "@example.org";
        screen = Robolectric.buildActivity(Marketplace_Squad.class).setup().get();
        settle();
    }

    /**
     * idleFor advances the main looper's clock by two seconds and runs every task due within that
     * window; work posted for later than that is left queued.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private EditText field(int id) {
        return screen.findViewById(id);
    }

    /**
     * Confirm is passed apart from password so that a test could also try a mismatch; the click
     * comes only after all four fields are filled, because the screen reads them when the button
     * is pressed.
     */
    private void register(String nick, String mail, String password, String confirm) {
        field(ResourceIds2.editTextAccountNick).setText(nick);
        field(ResourceIds2.editTextAccountEmail).setText(mail);
        field(ResourceIds2.editTextPassword_register).setText(password);
        field(ResourceIds2.editTextConfirmPassword_register).setText(confirm);
        screen.findViewById(ResourceIds2.bt_create_account).performClick();
        settle();
    }

    private void logIn(String mail, String password) {
        field(ResourceIds2.EditTextLoginEmail).setText(mail);
        field(ResourceIds2.EditTextLoginPassword).setText(password);
        screen.findViewById(ResourceIds2.bt_login).performClick();
        settle();
    }

    @Test
    public void aNewAccountIsRegisteredThenSignsIn() {
        // After this call the test expects no current user, so the next sign-in must succeed with
        // the same email and password for the rest of the test to pass.
        register("Manager One", email, "secret123", "secret123");
        // registration stores the profile, sends the verification mail and signs out again
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        logIn(email, "secret123");
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(email, FirebaseAuth.getInstance().getCurrentUser().getEmail());
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // LobbyCustomTeamTest.done idles the main looper and then throws an AssertionError if the
        // read failed, so a missing profile fails here rather than as a null further on.
        DocumentSnapshot profile = LobbyCustomTeamTest.done(
                FirebaseFirestore.getInstance().collection("users").document(uid).get());
        assertEquals("Manager One", profile.getString("nickname"));
        DocumentSnapshot tactics = LobbyCustomTeamTest.done(FirebaseFirestore.getInstance()
                .collection("users").document(uid).collection("tactics").document("default").get());
        // getLong returns a Long, so the expected 50 is boxed too; assertEquals would report a
        // mismatch between an int and a Long.
        assertEquals(Long.valueOf(50), tactics.getLong("playingStyle"));
    }

    @Test
    public void registrationRefusesABadEmailAndAWeakPassword() {
        register("Manager Two", "not-an-email", "secret123", "secret123");
        // getError returns a CharSequence that may be null; String.valueOf turns a null into
        // "null", so a missing error fails the comparison instead of throwing.
        assertEquals("Invalid email format", String.valueOf(field(ResourceIds2.editTextAccountEmail).getError()));

        // The second attempt reuses the same screen with a valid email, so only the password rule
        // can refuse it: "short1" has six characters, under the 8 named in the message.
        register("Manager Two", email, "short1", "short1");
        assertTrue(String.valueOf(field(ResourceIds2.editTextPassword_register).getError()).startsWith("Password must be at least 8"));

        // neither attempt made an account
        assertTrue(LobbyCustomTeamTest.done(FirebaseAuth.getInstance().fetchSignInMethodsForEmail(email))
                .getSignInMethods().isEmpty());
    }

    @Test
    public void signInRefusesAnEmptyOrBadEmailAndAWrongPassword() {
        // The empty email is tried first because its message differs from the format message
        // checked next.
        logIn("", "secret123");
        assertEquals("Email cannot be empty", String.valueOf(field(ResourceIds2.EditTextLoginEmail).getError()));
        logIn("coach.example.org", "secret123");
        assertEquals("Please enter a valid email", String.valueOf(field(ResourceIds2.EditTextLoginEmail).getError()));

        // The account is registered first, so the failed sign-in that follows comes from the wrong
        // password and not from an unknown email.
        register("Manager Three", email, "secret123", "secret123");
        logIn(email, "wrong-password9");
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void aWrongPasswordLeavesTheSignInFormFreeForAnotherTry() {
        register("Manager Five", email, "secret123", "secret123");
        logIn(email, "wrong-password9");
        // GONE means the progress header was hidden again after the failed attempt, so the form
        // beneath it can take another try.
        assertEquals(android.view.View.GONE, screen.findViewById(ResourceIds2.linlaHeaderProgress).getVisibility());
    }

    @Test
    public void forgottenPasswordSendsAResetCode() {
        register("Manager Four", email, "secret123", "secret123");
        screen.findViewById(ResourceIds2.bt_forgotpassword).performClick();
        settle();
        // getLatestDialog returns the dialog shown most recently, which here is the one opened by
        // the forgot-password click.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ResourceIds2.editTextResetEmail)).setText(email);
        dialog.findViewById(ResourceIds2.bt_send_reset_email).performClick();
        settle();
        // Exactly one pending code proves the send click ran once for this address, and the closed
        // dialog shows that the send also dismissed it.
        assertEquals(1, FirebaseAuth.getInstance().pendingResetCodes(email).size());
        assertTrue(!dialog.isShowing());
    }
}
