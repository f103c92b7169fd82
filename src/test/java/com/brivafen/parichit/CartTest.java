/*
 * Robolectric tests for the cart path. A chemist is signed in through Steps, lines are added with
 * MyFunctions.addTocart, and then the Cart tab, PlaceOrderActivity and OrderListActivity are
 * checked. The checks cover the texts the screens show, the views they hide and the activities
 * they start. Every check that depends on a server reply is wrapped in await, because the screens
 * fill in only after their background requests return.
 */
package com.brivafen.parichit;

import static com.brivafen.parichit.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivafen.parichit.app.MyFunctions;
import com.brivafen.parichit.order.OrderListActivity;
import com.brivafen.parichit.ui.cart.PlaceOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The cart tab, placing the order and the order list. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /**
     * MainActivity opens on Home, so the Cart button has to be pressed to bring up the cart
     * fragment.
     */
    private static MainActivity cartTab() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, "Cart");
        return main;
    }

    private static void addToCart(MainActivity main, String skuId, String qty, String net, String companyId) {
        // Clears earlier toasts so the assertion below matches the confirmation from this add and
        // not a leftover one.
        ShadowToast.reset();
        MyFunctions.addTocart(main, skuId, qty, "0", "10", net, "0", "0", net, companyId, "0");
        assertEquals("Successfully added to cart ! ", awaitToast());
    }

    @Test
    public void theCartShowsItsRowsAndTotal() {
        signIn(SEED_KEY, "1");
        MainActivity main = cartTab();
        addToCart(main, "5", "40", "4716.54", "2");
        addToCart(main, "8", "3", "100.25", "4");

        // Pressed again because MainActivity builds a new CartFragment on each press, which
        // reloads the cart after both adds.
        click(main, "Cart");
        await("the cart rows", () -> texts(main.findViewById(R.id.recycler_view)).contains("Pantosec 40\nMedilane Labs\n40\n₹ 4716.54\n"));
        ViewGroup rows = main.findViewById(R.id.recycler_view);
        double sum = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // substring(2) drops the leading "₹ " (symbol and space) before parsing each row's net
            // value.
            sum += Double.parseDouble(((TextView) rows.getChildAt(i).findViewById(R.id.net_value)).getText().toString().substring(2));
        }
        // The footer must equal the sum of the shown rows at two decimals. For example, rows of
        // 4716.54 and 100.25 alone would give "Total: ₹ 4816.79".
        assertEquals(String.format("Total: ₹ %.02f", sum), ((TextView) main.findViewById(R.id.net_amount)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.no_item).getVisibility());

        click(main, "Process order");
        // Process order only starts PlaceOrderActivity; nothing is sent to the server here.
        assertEquals(PlaceOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyCartShowsNoItemAndCannotBeOrdered() {
        signIn(EMPTY_CART_KEY, "3");
        MainActivity main = cartTab();
        await("the no-item view", () -> main.findViewById(R.id.no_item).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.cart_item).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.net_box).getVisibility());

        // Started directly, the activity gets a non-success reply, shows the server's message, and
        // finishes without starting the order list.
        PlaceOrderActivity order = Robolectric.setupActivity(PlaceOrderActivity.class);
        assertEquals("Cart is empty", awaitToast());
        assertTrue(order.isFinishing());
        assertNull(shadowOf(order).getNextStartedActivity());
    }

    @Test
    public void placingTheOrderSplitsItByStockistAndListsIt() {
        signIn(SEED_KEY, "1");
        MainActivity main = cartTab();
        addToCart(main, "1", "10", "246.40", "1");
        addToCart(main, "4", "5", "151.20", "2");

        PlaceOrderActivity order = Robolectric.setupActivity(PlaceOrderActivity.class);
        // The order list is started only when the reply's result is "success", so this also proves
        // the order went through.
        assertEquals(OrderListActivity.class.getName(), awaitStarted(order).getComponent().getClassName());
        // The message toast comes before the order list starts, so it is the latest toast once the
        // start has been seen.
        assertEquals("Order placed successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(order.isFinishing());

        OrderListActivity orders = Robolectric.setupActivity(OrderListActivity.class);
        // At least two rows are expected, one per stockist the cart's companies map to.
        await("the orders", () -> rows(orders, R.id.recycler_view) >= 2);
        String listed = texts(orders.findViewById(R.id.recycler_view));
        // (?s) lets .* cross newlines. The pattern matches a row laid out as chemist, stockist, a
        // number, "order no: 100" followed by digits, an amount with two decimals, and the status.
        assertTrue(listed, listed.matches("(?s).*Ramesh Patil\nShree Ganesh Distributors\n\\d+\norder no: 100\\d+\n₹ \\d+\\.\\d\\d\nOrder placed\n.*"));
        assertTrue(listed, listed.contains("Om Sai Pharma Agency\n"));

        click(main, "Cart");
        // A successful order empties the cart, so the freshly loaded Cart tab shows the no-item
        // view.
        await("the emptied cart", () -> main.findViewById(R.id.no_item).getVisibility() == View.VISIBLE);

        // Closed while loading, the list takes its progress dialog with it.
        holdRequests();
        // setup() drives create, start and resume, so the list's request and its dialog are
        // already running when the controller is closed.
        ActivityController<OrderListActivity> closing = Robolectric.buildActivity(OrderListActivity.class).setup();
        assertClosingDismissesTheDialog(closing);
    }
}
