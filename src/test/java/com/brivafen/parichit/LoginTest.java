/*
 * Robolectric tests of the entry screens. They cover LoginActivity's routing on a stored key and
 * its three reply branches, ServiceController's handling of a refused request, registration, and
 * the final registration screen. Each case builds fresh activities, fills fields with type and
 * presses buttons by their label with click. It then checks the stored preferences, the toasts and
 * the activity started next.
 */
package com.brivafen.parichit;

import static com.brivafen.parichit.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.brivafen.parichit.app.ServiceController;
import com.brivafen.parichit.app.SharedPref;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Opening the app, logging in, registering and going back to login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private LoginActivity loginWith(String mobile, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        type(activity, R.id.mobile, mobile);
        type(activity, R.id.password, password);
        click(activity, "Login");
        return activity;
    }

    /**
     * All six fields are filled so that the local empty-field check passes and only the server
     * decides the outcome.
     */
    private RegisterActivity register(String mobile) {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        type(activity, R.id.usernameet, "Meena Joshi");
        type(activity, R.id.store_name, "Joshi Medicals");
        type(activity, R.id.mobilen, mobile);
        type(activity, R.id.pan_no, "27ABCDE1234F1Z5");
        type(activity, R.id.dl_no, "MH-PUN-123");
        type(activity, R.id.pin_code, "411002");
        click(activity, "Register");
        return activity;
    }

    @Test
    public void opensTheLoginFormWithoutASavedKeyAndMainActivityWithOne() {
        // Robolectric gives each test empty preferences, so no key is stored and the form is shown
        // with nothing started.
        LoginActivity fresh = Robolectric.setupActivity(LoginActivity.class);
        assertNotNull(fresh.findViewById(R.id.mobile));
        assertNull(shadowOf(fresh).getNextStartedActivity());

        signIn(SEED_KEY, "1");
        // After signIn stores a key, the same activity skips the form, starts MainActivity and
        // finishes.
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void loggingInSavesTheKeyAndChemistAndOpensMainActivity() throws Exception {
        LoginActivity activity = loginWith("9876500001", "chem@123");

        assertEquals(MainActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        assertEquals(SEED_KEY, SharedPref.getString(app(), SharedPref.AUTH_KEY));
        assertEquals("1", SharedPref.getString(app(), "chemist_id"));
        // The chemist is stored as a JSON string and parsed back here to read one field.
        assertEquals("Patil Medical Stores", new JSONObject(SharedPref.getString(app(), "chemist")).getString("store_name"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        // An empty password is refused before any request is made, so the toast is already there
        // and needs no waiting.
        loginWith("9876500001", "");
        assertEquals("All details are required", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // This refusal comes from the server's reply, so it is awaited. The key must stay empty
        // because only the success branch saves it.
        loginWith("9876500001", "wrong");
        assertEquals("Invalid mobile or password", awaitToast());
        assertEquals("", SharedPref.getString(app(), SharedPref.AUTH_KEY));
    }

    @Test
    public void aRefusedLoginRequestIsReportedAndNotRetried() throws Exception {
        // Port 0 lets the system choose a free port, and binding to loopback keeps the server
        // local to the test.
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        AtomicInteger asked = new AtomicInteger();
        refusing.createContext("/", exchange -> {
            asked.incrementAndGet();
            byte[] body = "{}".getBytes();
            // A 401 reply makes Volley report an AuthFailureError. The listener calls fail(), so
            // reaching it would break the test.
            exchange.sendResponseHeaders(401, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("function", "chemist_login");
            String url = "http://" + refusing.getAddress().getHostString() + ":" + refusing.getAddress().getPort() + "/";
            new ServiceController(Robolectric.setupActivity(LoginActivity.class)).postData(url, params, response -> fail(response));
            assertEquals("Fail to get response = com.android.volley.AuthFailureError", awaitToast());
            // A count of one shows the refused request was sent once and not retried.
            assertEquals(1, asked.get());
        } finally {
            refusing.stop(0);
        }
    }

    @Test
    public void anUnverifiedChemistIsAskedToVerifyOnWhatsapp() {
        LoginActivity activity = loginWith("9876500002", "anything");

        await("the verification dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Profile under verification", shadowOf(dialog).getTitle().toString());
        // The positive button must open a view intent on a WhatsApp send link, and no key may be
        // saved in this branch.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent whatsapp = awaitStarted(activity);
        assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
        assertTrue(whatsapp.getData().toString().startsWith("https://api.whatsapp.com/send"));
        assertEquals("", SharedPref.getString(app(), SharedPref.AUTH_KEY));
    }

    @Test
    public void registeringStoresTheTemporaryKeyAndOpensTheFinalScreen() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, "Register");
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // "7" plus up to nine digits taken from nanoTime gives a number that differs between runs,
        // so the first registration is not refused as a duplicate.
        String mobile = "7" + (System.nanoTime() % 1000000000L);
        RegisterActivity activity = register(mobile);

        assertEquals(RegisterActivityFinal.class.getName(), awaitStarted(activity).getComponent().getClassName());
        assertEquals("Registration successful, profile under verification", ShadowToast.getTextOfLatestToast());
        // Registration stores a temporary key under its own name and leaves auth_key untouched.
        assertTrue(SharedPref.getString(app(), "temp_auth_key").length() > 0);

        // The same mobile again is refused and the form stays.
        ShadowToast.reset();
        RegisterActivity again = register(mobile);
        assertEquals("Mobile number already registered", awaitToast());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void registeringRefusesEmptyFields() {
        // Only one field is filled, so the local check refuses the form before any request is
        // sent.
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        type(activity, R.id.usernameet, "Meena Joshi");
        click(activity, "Register");
        assertEquals("All details are required", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theFinalScreenGoesBackToLogin() {
        RegisterActivityFinal activity = Robolectric.setupActivity(RegisterActivityFinal.class);
        // The final screen's button must start LoginActivity and finish itself.
        click(activity, "Go to login");
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
