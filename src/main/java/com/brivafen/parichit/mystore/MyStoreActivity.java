/*
 * Shows the activity_my_store layout and nothing more; it keeps no state and runs no requests.
 */
package com.brivafen.parichit.mystore;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brivafen.parichit.R;

public class MyStoreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_store);
    }
}
