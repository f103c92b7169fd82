/*
 * Acts purely as a container for ProductSKUFragment. The fragment is created with no arguments, so
 * nothing from this activity's intent reaches it.
 */
package com.brivafen.parichit.product;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brivafen.parichit.R;

/**
 * Shows ProductSKUFragment in its container.
 */
public class ProductViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_view);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new ProductSKUFragment()).commit();
    }
}
