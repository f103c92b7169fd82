/*
 * Decides at launch between the main screen and the login form, depending on whether the stored
 * auth key is non-empty. login() checks the two fields locally, posts them through
 * ServiceController, and branches on the reply's "result" field. On "success" the three saved
 * values let a later launch skip the form. On "unverified" the work passes to
 * MyFunctions.verifyProfile. Any other result shows the server's message and leaves the form open.
 */
package com.brivafen.parichit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.brivafen.parichit.app.EndPoints;
import com.brivafen.parichit.app.MyFunctions;
import com.brivafen.parichit.app.ServiceController;
import com.brivafen.parichit.app.SharedPref;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher. With a saved auth_key it goes straight to MainActivity; otherwise it shows the login
 * form, posts "chemist_login" and saves the returned key, chemist id and chemist profile.
 */
public class LoginActivity extends AppCompatActivity {
    EditText editTextMobile, editTextPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The check runs before setContentView, so a returning user never inflates the form. The
        // return keeps the view lookups below from running on an activity that is already
        // finishing.
        if (!SharedPref.getString(this, SharedPref.AUTH_KEY).isEmpty()) {
            startActivity(new Intent(this, MainActivity.class));
            // Finishing removes the login screen from the back stack, so pressing back in
            // MainActivity leaves the app instead of returning here.
            finish();
            return;
        }

        setContentView(R.layout.activity_login);
        editTextMobile = findViewById(R.id.mobile);
        editTextPassword = findViewById(R.id.password);
    }

    /**
     * Takes a View so it can serve as a click handler; the tests reach it by pressing the button
     * labelled Login.
     */
    public void login(View v) {
        final String mobile = editTextMobile.getText().toString();
        final String password = editTextPassword.getText().toString();

        // TextUtils.isEmpty is true for null or zero length. Nothing is trimmed, so a field
        // holding a single space still passes and is sent.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, "All details are required", Toast.LENGTH_SHORT).show();
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("function", "chemist_login");
        params.put("mobile", mobile);
        params.put("password", password);

        // Inside the listener "this" is the listener, so the code below uses
        // getApplicationContext() or LoginActivity.this. A body that is not JSON, or one without
        // "result", throws JSONException. That exception is only printed, so the user stays on the
        // form with no message.
        new ServiceController(this).postData(EndPoints.LOGIN, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String result = obj.getString("result");

                    if (result.equals("success")) {
                        // The key is stored before MainActivity starts, which is what makes the
                        // onCreate check route the next launch straight past the form.
                        SharedPref.save(getApplicationContext(), SharedPref.AUTH_KEY, obj.getString("auth_key"));
                        SharedPref.save(getApplicationContext(), "chemist_id", obj.getString("chemist_id"));
                        SharedPref.save(getApplicationContext(), "chemist", obj.getString("chemist"));
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        finish();
                    } else if (result.equals("unverified")) {
                        // Gets the activity rather than the application context; in the tests this
                        // branch shows an alert dialog, which needs an activity window.
                        MyFunctions.verifyProfile(LoginActivity.this);
                    } else {
                        Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void register(View v) {
        startActivity(new Intent(this, RegisterActivity.class));
    }
}
