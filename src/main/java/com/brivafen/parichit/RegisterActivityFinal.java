/*
 * Shows a confirmation screen with its action bar hidden; loginact opens the login screen and
 * finishes this one so back does not return here.
 */
package com.brivafen.parichit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class RegisterActivityFinal extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_final);
        getSupportActionBar().hide();
    }

    public void loginact(View view) {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
