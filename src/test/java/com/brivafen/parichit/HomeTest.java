/*
 * Robolectric tests that sign in the seeded chemist before each case and drive MainActivity and
 * the screens its home tab opens. homeLoaded waits until the three home lists hold their seeded
 * row counts and the small banner is stored, so later clicks do not race the replies. The cases
 * cover row texts, the activities started by clicks, the invoice-offer sheet's figures, the other
 * tabs, and a few screens built directly with their own intents.
 */
package com.brivafen.parichit;

import static com.brivafen.parichit.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivafen.parichit.app.SharedPref;
import com.brivafen.parichit.company.CompanyListActivity;
import com.brivafen.parichit.company.CompanyViewActivity;
import com.brivafen.parichit.invoiceupload.InvoiceOfferInfoActivity;
import com.brivafen.parichit.mystore.MyStoreActivity;
import com.brivafen.parichit.offers.OffersListActivity;
import com.brivafen.parichit.product.ProductListActivity;
import com.brivafen.parichit.product.ProductViewActivity;
import com.brivafen.parichit.search.SearchProductActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The home tab, the lists it opens, the other tabs and plain screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Runs before every test. Cases that need another chemist or a bad key call signIn again,
     * which replaces this sign-in.
     */
    @Before
    public void signedIn() {
        signIn(SEED_KEY, "1");
    }

    private MainActivity homeLoaded() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // All three counts must hold at the same moment. Checking each list alone could pass while
        // another list is still loading.
        await("the three home lists", () -> rows(main, R.id.recycler_view) == 4
                && rows(main, R.id.recycler_view2) == 3 && rows(main, R.id.recycler_view3) == 3);
        // The small banner is written by a separate part of the home load, so waiting for it
        // ensures that reply has been handled too.
        await("the banners saved", () -> SharedPref.getString(app(), "small_banner").length() > 0);
        return main;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so consecutive calls walk through the
     * activities in the order they were started.
     */
    private static String startedClass(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeFillsItsListsAndBannersAndOpensEachScreen() {
        // Two comma-separated URLs are stored before the load, and the carousel built from them
        // should then hold two images.
        SharedPref.save(app(), "banners", "https://images.example/assets/images/banner/b1.png,https://images.example/assets/images/banner/b2.png");
        MainActivity main = homeLoaded();

        assertEquals("Feverin 500\nSuncrest Pharma\n7% CD\n", texts(row(main, R.id.recycler_view, 0)));
        assertEquals("Feverin 500\nSuncrest Pharma\n5% Cashback\n", texts(row(main, R.id.recycler_view2, 0)));
        assertEquals("Novacure Healthcare\n1 SKUs\n0 Offers\n", texts(row(main, R.id.recycler_view3, 2)));
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.carouselView)).getChildCount());
        assertTrue(SharedPref.getString(app(), "small_banner").endsWith("/banner/small.png"));

        // Each click starts exactly one activity and startedClass takes it off the queue, so every
        // assertion pairs with the click just before it.
        main.findViewById(R.id.company_list).performClick();
        assertEquals(CompanyListActivity.class.getName(), startedClass(main));
        main.findViewById(R.id.view_offers).performClick();
        assertEquals(OffersListActivity.class.getName(), startedClass(main));
        main.findViewById(R.id.search_box).performClick();
        assertEquals(SearchProductActivity.class.getName(), startedClass(main));
        main.findViewById(R.id.help_icon).performClick();
        // The help icon opens a view intent rather than one of the app's own screens.
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void anInvoiceOfferFromHomeIsPricedAndAddedToTheCart() {
        MainActivity main = homeLoaded();
        row(main, R.id.recycler_view, 0).findViewById(R.id.boxLayout).performClick();
        Dialog sheet = latestDialog();
        assertEquals("Feverin 500", text(sheet, R.id.title));
        assertEquals("Cash discount @7%", text(sheet, R.id.cd));

        // An empty quantity adds nothing.
        sheet.findViewById(R.id.add_to_cart).performClick();
        assertTrue(sheet.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());

        ((TextView) sheet.findViewById(R.id.qty)).setText("25");
        // The asserted figures agree with each other. 38.50 is 7% of the 550.00 gross, matching
        // the 7% cash discount above. 550.00 − 38.50 + 61.38 = 572.88 net. 27.50 is 5% of the
        // gross.
        assertEquals("2", text(sheet, R.id.free_qty));
        assertEquals("550.00", text(sheet, R.id.gross_amt));
        assertEquals("38.50", text(sheet, R.id.discount));
        assertEquals("61.38", text(sheet, R.id.gst_amt));
        assertEquals("572.88", text(sheet, R.id.net_value));
        assertEquals("27.50", text(sheet, R.id.cashback_value));

        // With a quantity entered, the same button now adds the line and shows the confirmation
        // toast.
        sheet.findViewById(R.id.add_to_cart).performClick();
        assertEquals("Successfully added to cart ! ", awaitToast());

        click(main, "Cart");
        // The cart row carries the quantity and net value the sheet computed.
        await("the line in the cart", () -> texts(main.findViewById(R.id.recycler_view)).contains("Feverin 500\nSuncrest Pharma\n25\n₹ 572.88\n"));
    }

    @Test
    public void aFeaturedOfferOpensTheProductView() {
        MainActivity main = homeLoaded();
        row(main, R.id.recycler_view2, 0).findViewById(R.id.boxLayout).performClick();
        assertEquals("Feverin 500", ShadowToast.getTextOfLatestToast());
        assertEquals(ProductViewActivity.class.getName(), startedClass(main));

        // Built without extras, because the product view hosts only its fragment and reads nothing
        // from the intent.
        ProductViewActivity view = Robolectric.setupActivity(ProductViewActivity.class);
        assertEquals("Product details\n", texts(view.findViewById(R.id.container)));
    }

    @Test
    public void aFeaturedCompanyListsItsProducts() {
        MainActivity main = homeLoaded();
        row(main, R.id.recycler_view3, 0).findViewById(R.id.boxLayout).performClick();
        // The intent started by the home row is kept and reused to build ProductListActivity, so
        // the list receives the same extras the home tab sent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), intent.getComponent().getClassName());

        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        android.widget.Toolbar toolbar = list.findViewById(R.id.toolbar);
        assertEquals("Suncrest Pharma Product List", toolbar.getTitle().toString());
        await("the products", () -> rows(list, R.id.recycler_view) == 3);
        // The blank line comes from an empty text view that sits between the scheme and the
        // margin.
        assertEquals("Feverin 500\nSuncrest Pharma\nMRP ₹ 30\nPTR ₹ 22\n10+1 Scheme\n\nNet Margin 32.5%\n", texts(row(list, R.id.recycler_view, 0)));
        // A null bonus_offer hides the scheme and the margin.
        View azirex = row(list, R.id.recycler_view, 1);
        assertEquals(View.GONE, azirex.findViewById(R.id.scheme).getVisibility());
        assertEquals(View.GONE, azirex.findViewById(R.id.net_margin).getVisibility());

        azirex.findViewById(R.id.boxLayout).performClick();
        assertEquals("1", ShadowToast.getTextOfLatestToast());
        assertTrue(latestDialog().isShowing());

        // A Toolbar shows its navigation button as an ImageButton child, so clicking every
        // ImageButton presses the back arrow, which must finish the list.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(list.isFinishing());

        // A second list is built from the same intent while requests are held, to check that its
        // pending dialog closes with it.
        holdRequests();
        ActivityController<ProductListActivity> closing = Robolectric.buildActivity(ProductListActivity.class, intent).setup();
        assertClosingDismissesTheDialog(closing);
    }

    @Test
    public void allCompaniesAreListedAndOpenTheCompanyView() {
        CompanyListActivity list = Robolectric.setupActivity(CompanyListActivity.class);
        await("the companies", () -> rows(list, R.id.recycler_view) == 4);
        assertEquals("Zenith Remedies\n2 SKUs\n1 Offers\n", texts(row(list, R.id.recycler_view, 3)));

        // A company row toasts the company's name and starts CompanyViewActivity.
        row(list, R.id.recycler_view, 0).findViewById(R.id.boxLayout).performClick();
        assertEquals("Suncrest Pharma", ShadowToast.getTextOfLatestToast());
        assertEquals(CompanyViewActivity.class.getName(), startedClass(list));
    }

    @Test
    public void theOffersTabListsTheSignedInChemistsCart() {
        signIn("seed-auth-key-chemist-4", "4");
        MainActivity main = homeLoaded();
        // Adds a line directly through MyFunctions, without going through a sheet, for the chemist
        // signed in just above.
        com.brivafen.parichit.app.MyFunctions.addTocart(main, "3", "6", "1", "64", "384.0", "15.36", "44.24", "412.88", "1", "15.36");
        assertEquals("Successfully added to cart ! ", awaitToast());

        click(main, "Offers");
        // The Offers tab shows that chemist's cart lines in the same row layout the cart uses.
        await("the offers tab's list", () -> texts(main.findViewById(R.id.recycler_view)).contains("Amoxilan 500\nSuncrest Pharma\n6\n₹ 412.88\n"));
    }

    @Test
    public void myStoreShowsTheChemistAndSavesBanners() {
        MainActivity main = homeLoaded();
        // The banners are cleared after the home load, so the await below can only pass once My
        // Store's own reply has saved them again.
        SharedPref.save(app(), "banners", "");

        click(main, "My Store");
        assertEquals("Patil Medical Stores", text(main, R.id.store_name));
        assertEquals("Ramesh Patil", text(main, R.id.chemist_name));
        assertEquals("9876500001", text(main, R.id.mobile));
        assertEquals("12 Station Road,Pune,Maharashtra-411001", text(main, R.id.address));
        assertEquals("Version : 1.30", text(main, R.id.app_version));
        // Leaving the tab before the reply still saves the banners.
        click(main, "Offers");
        await("my store's banners", () -> SharedPref.getString(app(), "banners").contains("/banner/b1.png"));
    }

    @Test
    public void anInvalidKeyShowsTheServersMessageOnTabsLeftBeforeTheReply() {
        // A key the server rejects, so every request made by the tabs comes back with the server's
        // refusal message.
        signIn("not-a-key", "1");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, "Cart");
        click(main, "Offers");
        await("both home loads, the cart and the offers tab refused", () -> ShadowToast.shownToastCount() == 4);
        assertEquals("Invalid auth key", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theInvoiceOfferInfoShowsItsData() {
        // The "data" extra is a JSON string whose three fields fill the condition, the image and
        // the name.
        Intent intent = new Intent(app(), InvoiceOfferInfoActivity.class).putExtra("data",
                "{\"offer_conditions\":\"Upload an invoice of 10 strips\",\"sku_image\":\"https://pharma-img.example/assets/images/packshot/p1.png\",\"sku_name\":\"Feverin 500\"}");
        InvoiceOfferInfoActivity info = Robolectric.buildActivity(InvoiceOfferInfoActivity.class, intent).setup().get();
        assertEquals("Upload an invoice of 10 strips", text(info, R.id.offer_condition));
        assertEquals("Feverin 500", text(info, R.id.sku_name));
        // The image arrives asynchronously, so its drawable is awaited rather than asserted at
        // once.
        await("the SKU image", () -> ((ImageView) info.findViewById(R.id.sku_img)).getDrawable() != null);
    }

    @Test
    public void myStoreAndCompanyScreensOpen() {
        // Both screens are opened with no extras; the check is only that their layouts inflate
        // with the expected titles.
        assertTrue(texts(Robolectric.setupActivity(MyStoreActivity.class).getWindow().getDecorView()).contains("My Store"));
        assertTrue(texts(Robolectric.setupActivity(CompanyViewActivity.class).getWindow().getDecorView()).contains("Company"));
    }
}
