/*
 * Hosts a single container and swaps a newly built tab fragment into it for each tab button,
 * starting with Home in onCreate. Every press creates a new instance, so reopening a tab starts it
 * from scratch and repeats whatever loading it does.
 */
package com.brivafen.parichit;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.brivafen.parichit.mystore.MystoreFragment;
import com.brivafen.parichit.offers.OffersFragment;
import com.brivafen.parichit.ui.cart.CartFragment;
import com.brivafen.parichit.ui.home.HomeFragment;

/**
 * Holds the four tabs (Home, Offers, Cart, My Store) in one container; Home shows first.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        show(new HomeFragment());
    }

    public void home(View v) {
        show(new HomeFragment());
    }

    public void offers(View v) {
        show(new OffersFragment());
    }

    public void cart(View v) {
        show(new CartFragment());
    }

    public void mystore(View v) {
        show(new MystoreFragment());
    }

    /**
     * replace removes the current fragment instead of stacking on top of it. No back-stack entry
     * is added, so back leaves the activity rather than stepping through earlier tabs.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
