/*
 * Displays a fixed layout; no intent extras are read and no request is made. The tests only check
 * that its text includes "Company".
 */
package com.brivafen.parichit.company;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brivafen.parichit.R;

/**
 * Only sets the company layout; it has no other behaviour.
 */
public class CompanyViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_view);
    }
}
