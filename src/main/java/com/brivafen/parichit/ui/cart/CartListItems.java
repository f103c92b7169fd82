/*
 * Holds one cart entry as raw JSON text, which CartListAdapter parses when binding.
 */
package com.brivafen.parichit.ui.cart;

public class CartListItems {
    private String full_data;

    public CartListItems(String full_data) {
        this.full_data = full_data;
    }

    public String getFullData() {
        return full_data;
    }
}
