/*
 * Collects a chemist's store details from a form, checks that the required ones are filled in, and
 * posts them on a background thread as a registration request. The pd progress dialog is shown
 * before validation and is dismissed on a validation failure, when the reply arrives, or in
 * onDestroy. The reply is parsed as JSON and its message is toasted. On "success", the returned
 * auth key is saved under "temp_auth_key" in the default shared preferences, the final
 * registration screen opens and this one closes.
 */
package com.brivafen.parichit;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.brivafen.parichit.app.RequestHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity {
    EditText editTextUsername, editTextPassword, editTextGST, editTextDL, editTextStorename, editTextMobile, editTextPincode, editTextRefer;
    /**
     * This field is shared by register and the task's onPostExecute, and each register call
     * replaces it, so onDestroy dismisses only the most recent dialog.
     */
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        ActionBar actionBar=getSupportActionBar();
        actionBar.setTitle("Register on Chemify");
        actionBar.setDisplayHomeAsUpEnabled(true);

        // register reads these views, so it depends on onCreate having run first.
        editTextUsername = findViewById(R.id.usernameet);
        editTextStorename = findViewById(R.id.store_name);
        editTextMobile = findViewById(R.id.mobilen);
        editTextGST = findViewById(R.id.pan_no);
        editTextDL = findViewById(R.id.dl_no);
        editTextPincode = findViewById(R.id.pin_code);
        editTextRefer = findViewById(R.id.refer);
    }

    @Override
    protected void onDestroy() {
        // A request still running must not leave its dialog on the closed screen.
        if (pd != null) {
            pd.dismiss();
        }
        super.onDestroy();
    }

    public void register(View v) {

        pd = new ProgressDialog(this);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        pd.show();

        // The values are read once into final locals so the local task class can use them from its
        // background thread.
        final String username = editTextUsername.getText().toString();
        final String store_name = editTextStorename.getText().toString();
        final String mobile = editTextMobile.getText().toString();
        final String gst_no = editTextGST.getText().toString();
        final String dl_no = editTextDL.getText().toString();
        final String pin_code = editTextPincode.getText().toString();
        final String refer = editTextRefer.getText().toString();

        // The referral code is the only optional field; when blank it is still sent as an empty
        // string. A blank pin code, for example, gives the toast and sends no request.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(store_name) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(gst_no) || TextUtils.isEmpty(dl_no) || TextUtils.isEmpty(pin_code)) {
            Toast.makeText(this, "All details are required", Toast.LENGTH_SHORT).show();
            pd.dismiss();
        } else {
            // This is a local class so it can read the captured strings and reach the activity's
            // pd, toasts and startActivity.
            class ChemistRegister extends AsyncTask<Void, Void, String> {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    // The dialog is dismissed before parsing, so it closes whether or not the
                    // reply is valid JSON.
                    pd.dismiss();
                    try {
                        JSONObject obj = new JSONObject(s);
                        // A missing "result" or "message" throws JSONException, and the user stays
                        // on this form with the failure toasted.
                        String result = obj.getString("result");
                        Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_SHORT).show();

                        // Any other result leaves the user on the form with the server's message
                        // already shown.
                        if (result.equals("success")) {
                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                            // A reply that lacks "auth_key" throws here, before the navigation, so
                            // the form stays open.
                            editor.putString("temp_auth_key", obj.getString("auth_key"));
                            editor.apply();
                            Intent intent = new Intent(getApplicationContext(), RegisterActivityFinal.class);
                            startActivity(intent);
                            // Finishing means that pressing back on the next screen does not
                            // return to this filled form.
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Fail to get response = " + e, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                protected String doInBackground(Void... voids) {
                    RequestHandler req = new RequestHandler();
                    HashMap<String, String> parameters = new HashMap<>();
                    parameters.put("user_name", username);
                    parameters.put("store_name", store_name);
                    parameters.put("mobile", mobile);
                    parameters.put("gst_no", gst_no);
                    parameters.put("dl_no", dl_no);
                    parameters.put("pin_code", pin_code);
                    parameters.put("referred_by", refer);
                    parameters.put("function", "chemist_register");
                    return req.sendPostRequest("https://pharmacy-portal.example/v1/API/login.php", parameters);
                }
            }
            ChemistRegister task = new ChemistRegister();
            task.execute();
        }
    }
}
