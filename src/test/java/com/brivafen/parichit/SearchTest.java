/*
 * Robolectric tests of the offer list and the two search screens, each run after signedIn has
 * stored a seed chemist's login. Each test opens a screen and waits with await until its list
 * holds the expected number of rows loaded in the background. It then reads the row texts, or taps
 * a row's boxLayout and checks the order sheet, found as the latest dialog. The search tests end
 * by calling holdRequests and building a second screen, so that screen's loading dialog is still
 * up when assertClosingDismissesTheDialog destroys it.
 */
package com.brivafen.parichit;

import static com.brivafen.parichit.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.brivafen.parichit.offers.OffersListActivity;
import com.brivafen.parichit.search.SearchActivity;
import com.brivafen.parichit.search.SearchProductActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The offer list's sheet and both search screens. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void signedIn() {
        // Runs before every test, so each screen opens with the auth key and chemist id "1"
        // already saved.
        signIn(SEED_KEY, "1");
    }

    /** Types into the search field and lets the one-second pause pass. */
    private static void search(android.app.Activity activity, String term) {
        type(activity, R.id.search_input, term);
        // idleFor moves the paused main looper's clock a second ahead, so delayed messages due by
        // then run without real waiting; a request they start still needs await.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void tapRow(android.app.Activity activity, int index) {
        // Clicks the row's boxLayout child, not the row, so every row must contain that id;
        // otherwise findViewById gives null and this throws NullPointerException.
        row(activity, R.id.recycler_view, index).findViewById(R.id.boxLayout).performClick();
    }

    @Test
    public void anOfferIsPricedFromTheQuantity() {
        OffersListActivity offers = Robolectric.setupActivity(OffersListActivity.class);
        // Exactly four rows must appear; another count makes await fail after about 20 s rather
        // than at once.
        await("the offers", () -> rows(offers, R.id.recycler_view) == 4);
        // The blank line before Net Margin comes from a visible TextView with empty text; views
        // that are not visible add nothing.
        assertEquals("Feverin 500\nSuncrest Pharma\nMRP ₹ 30\nPTR ₹ 22\n10+1 Scheme\n\nNet Margin 32.5%\n",
                texts(row(offers, R.id.recycler_view, 0)));

        tapRow(offers, 0);
        Dialog sheet = latestDialog();
        assertEquals("PTR ₹ 22", text(sheet, R.id.ptr));
        ((TextView) sheet.findViewById(R.id.qty)).setText("25");
        // The expected figures fit 25 × 22 = 550.00, less 27.50 (5%) giving 522.50, plus 62.70
        // (12% of that) making 585.20; 2 free is 25 over the 10 in 10+1, rounded down.
        assertEquals("2", text(sheet, R.id.free_qty));
        assertEquals("550.00", text(sheet, R.id.gross_amt));
        assertEquals("27.50", text(sheet, R.id.discount));
        assertEquals("62.70", text(sheet, R.id.gst_amt));
        assertEquals("585.20", text(sheet, R.id.net_value));
    }

    @Test
    public void searchingForAProductOpensItsOrderSheet() {
        SearchProductActivity activity = Robolectric.setupActivity(SearchProductActivity.class);

        // One character starts no search.
        search(activity, "f");
        // Null because nothing has been shown in this test yet; a search that started would have
        // put up its loading dialog.
        assertNull(latestDialog());

        // Upper case still finds the one product, so matching ignores case.
        search(activity, "FEVER");
        await("the search result", () -> rows(activity, R.id.recycler_view) == 1);
        tapRow(activity, 0);
        Dialog sheet = latestDialog();
        assertEquals("Feverin 500", text(sheet, R.id.title));
        assertEquals("Cashback @5%", text(sheet, R.id.cashback));

        search(activity, "zzz");
        // The failure message arrives as a toast, and the list drops the earlier row instead of
        // keeping it.
        assertEquals("No product found", awaitToast());
        assertEquals(0, rows(activity, R.id.recycler_view));

        // From here requests are held, so the second screen's search never completes and its
        // loading dialog stays showing; the first screen is left open.
        holdRequests();
        ActivityController<SearchProductActivity> closing = Robolectric.buildActivity(SearchProductActivity.class).setup();
        search(closing.get(), "fever");
        assertClosingDismissesTheDialog(closing);
    }

    @Test
    public void thePlainSearchSearchesOnOpenAndAsTyped() {
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        // Eight rows appear before anything is typed, because opening the screen already lists
        // every product.
        await("every product", () -> rows(activity, R.id.recycler_view) == 8);

        search(activity, "500");
        await("the products named 500", () -> rows(activity, R.id.recycler_view) == 3);
        // Row index 2 is the third of the three matches; the last empty line is a visible TextView
        // with no text.
        assertEquals("Metforal 500\nNovacure Healthcare\nMRP ₹ 60\nPTR ₹ 45\n\n",
                texts(row(activity, R.id.recycler_view, 2)));

        // Held before the screen is built, so the load it starts on opening stays pending.
        holdRequests();
        ActivityController<SearchActivity> closing = Robolectric.buildActivity(SearchActivity.class).setup();
        assertClosingDismissesTheDialog(closing);
    }
}
