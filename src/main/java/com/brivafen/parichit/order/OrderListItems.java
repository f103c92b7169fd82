/*
 * Holds one order's JSON text, which the adapter parses again on each bind.
 */
package com.brivafen.parichit.order;

public class OrderListItems {
    private String  full_data;

    public OrderListItems(String   full_data){
        this.full_data = full_data;

    }

    public String getFullData() {
        return full_data;
    }

}
