/*
 * Static helpers called from activities. OpenOrderBottomSheet parses a product's JSON and shows an
 * order sheet. On every change to the quantity it recomputes free units, gross, cash discount, 12%
 * GST, net and cashback. On Add to cart it passes those figures to addTocart. addTocart posts them
 * with the stored chemist_id from a background AsyncTask and reports the server's result in a
 * toast. verifyProfile shows a dialog that cannot be dismissed, whose button opens a WhatsApp chat
 * through sendwhatsapp.
 */
package com.brivafen.parichit.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brivafen.parichit.R;
import com.brivafen.parichit.product.Feeds;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFunctions {


    /**
     * item.getFullData() must be a JSON object holding every key read below, and each value except
     * cashback and additional_cd must parse as a number. A missing key throws JSONException before
     * the sheet appears. sku_id is passed unchanged to addTocart.
     */
    public static void OpenOrderBottomSheet(final Activity context, final Feeds item, final String sku_id) throws JSONException {

        final String full_data = item.getFullData();


        // Anonymous listeners can only capture effectively final locals, so the figures live in
        // one-element arrays. The text watcher writes slot 0 and the click listener reads the
        // latest values. discount, gst and net_amount stay null until a non-empty quantity has
        // been typed once.
        final Double[] gross_amount = {0.0};
        final Double[] discount = new Double[1];
        final Double[] gst = new Double[1];
        final Double[] net_amount = new Double[1];


        JSONObject obj = new JSONObject(full_data);
        String name = obj.getString("name");
        String company_name = obj.getString("company_name");
        String company_id = obj.getString("company_id");
        // read only to require these keys
        obj.getString("company_incentive");
        obj.getString("stockist_incentive");
        String ptr = obj.getString("ptr");
        String cd = obj.getString("cd");
        String additional_cd = obj.getString("additional_cd");
        String buy_qty = obj.getString("buy_qty");
        String free_qty_1 = obj.getString("free_qty");
        obj.getString("bonus_offer");
        obj.getString("net_margin");
        String cashback = obj.getString("cashback");






        // setContentView has to run before the findViewById calls below, because they search the
        // sheet's content.
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
        mBottomSheetDialog.setContentView(R.layout.bottom_sheet_dialouge);
        mBottomSheetDialog.show();


        Button add_to_cart = mBottomSheetDialog.findViewById(R.id.add_to_cart);
        final EditText edt_qty = mBottomSheetDialog.findViewById(R.id.qty);
        final TextView free = mBottomSheetDialog.findViewById(R.id.free_qty);
        final TextView gross = mBottomSheetDialog.findViewById(R.id.gross_amt);
        final TextView gst_amt = mBottomSheetDialog.findViewById(R.id.gst_amt);
        final TextView discount_amt = mBottomSheetDialog.findViewById(R.id.discount);
        final TextView net_value = mBottomSheetDialog.findViewById(R.id.net_value);
        TextView txt_title = mBottomSheetDialog.findViewById(R.id.title);
        TextView txt_sub_title = mBottomSheetDialog.findViewById(R.id.sub_title);
        TextView txt_ptr = mBottomSheetDialog.findViewById(R.id.ptr);
        TextView txt_cd = mBottomSheetDialog.findViewById(R.id.cd);

        TextView txt_cashback = mBottomSheetDialog.findViewById(R.id.cashback);
        final TextView txt_cashback_value = mBottomSheetDialog.findViewById(R.id.cashback_value);


        // For example, cd "5" with additional_cd "2" gives 7. A JSON null additional_cd reads as
        // the text "null" and gives just 5.
        final int total_cd;

        if (additional_cd.equals("null")) {
            total_cd = Integer.parseInt(cd);
        } else {
            total_cd = Integer.parseInt(cd) + Integer.parseInt(additional_cd);
        }
        txt_cd.setText("Cash discount @" + total_cd + "%");

        final int[] free_qty = {0};

        // A cashback that reads as "null" stays at 0, so the label shows "Cashback @0%".
        int total_cashback = 0;

        if (!cashback.equals("null")) {
            total_cashback = Integer.parseInt(cashback);
        }

        // A final copy so the text watcher can capture the value.
        final int finalTotal_cashback = total_cashback;

        txt_cashback.setText("Cashback @" + total_cashback + "%");


        txt_title.setText(name);
        txt_sub_title.setText(company_name);
        txt_ptr.setText("PTR ₹ " + ptr);


        gross_amount[0] = 0d;

        final double[] cashbackV = {0};
        edt_qty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Recomputes only for a non-empty field, so clearing the quantity leaves the
                // previous figures on screen.
                if (s.length() != 0) {
                    String qty_c = edt_qty.getText().toString();

                    // These are parsed again on each keystroke and must be valid ints, like the
                    // typed quantity below.
                    int buy_qty_pro = Integer.parseInt(buy_qty);
                    int free_qty_pro = Integer.parseInt(free_qty_1);

                    // For example, buy 10 get 1 with a quantity of 25 gives (25 / 10) * 1 = 2 by
                    // integer division. A buy_qty of 0 keeps the earlier free count, which starts
                    // at 0.
                    if (buy_qty_pro != 0) {
                        free_qty[0] = (Integer.parseInt(qty_c) / buy_qty_pro) * free_qty_pro;
                    }

                    // For example, ptr 100, quantity 10, 7% cash discount and 3% cashback give
                    // gross 1000, discount 70, cashback 30, GST (930 * 12) / 100 = 111.6 and net
                    // 930 + 111.6 = 1041.6. Cashback is not taken off net.
                    gross_amount[0] = (Double.parseDouble(ptr) * Double.parseDouble(qty_c));
                    discount[0] = (gross_amount[0] * total_cd) / 100;
                    cashbackV[0] = (gross_amount[0] * finalTotal_cashback) / 100;
                    gst[0] = ((gross_amount[0] - discount[0]) * 12) / 100;
                    net_amount[0] = (gross_amount[0] - discount[0]) + gst[0];

                    free.setText(String.valueOf(free_qty[0]));
                    // "%.02f" rounds to two decimals for display only; the arrays keep full
                    // precision.
                    gross.setText(String.format("%.02f", gross_amount[0]));
                    discount_amt.setText(String.format("%.02f", discount[0]));
                    gst_amt.setText(String.format("%.02f", gst[0]));
                    net_value.setText(String.format("%.02f", net_amount[0]));
                    txt_cashback_value.setText(String.format("%.02f", cashbackV[0]));

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        add_to_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // An empty quantity does nothing and the sheet stays open.
                if (edt_qty.getText().toString().isEmpty()) {

                } else {
                    // Sends the values from the last recompute as Double.toString text, for
                    // example "1041.6", not the two-decimal strings shown on screen.
                    addTocart(context,
                            sku_id,
                            edt_qty.getText().toString(),
                            String.valueOf(free_qty[0]),
                            ptr,
                            String.valueOf(gross_amount[0]),
                            String.valueOf(discount[0]),
                            String.valueOf(gst[0]),
                            String.valueOf(net_amount[0]),
                            company_id,
                            String.valueOf(cashbackV[0]));

                    // The sheet closes right after the request starts, and the result arrives
                    // later as a toast on the activity.
                    mBottomSheetDialog.dismiss();
                }

            }
        });
    }


    /**
     * Every amount arrives as a String and is posted as is. A progress dialog that cannot be
     * cancelled blocks the screen until the reply is handled.
     */
    public static void addTocart(final Activity context,
                                 final String sku_id,
                                 final String buy_qty,
                                 final String free_qty,
                                 final String ptr,
                                 final String gross_amount,
                                 final String other_discount,
                                 final String gst,
                                 final String net_amount,
                                 final String company_id,
                                 final String cashback) {


        final ProgressDialog pd = new ProgressDialog(context);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        pd.show();

        // A local class, so it can read the final parameters and the progress dialog.
        // doInBackground runs off the main thread and onPostExecute runs back on it.
        class AddToCart extends AsyncTask<Void, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                pd.dismiss();

                try {
                    // The reply must be a JSON object with a result key. A trimmed "success" shows
                    // the confirmation, and any other value shows the server's message field.
                    JSONObject obj = new JSONObject(s);

                    String result = obj.getString("result").trim();


                    if (result.equals("success")) {

                        Toast.makeText(context, "Successfully added to cart ! ", Toast.LENGTH_SHORT).show();


                    } else {
                        Toast.makeText(context, obj.getString("message"), Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    // Text that is not valid JSON, or a missing key, ends here and the exception
                    // text is shown in a toast.
                    e.printStackTrace();
                    Toast.makeText(context, "Fail to get response = " + e, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected String doInBackground(Void... voids) {


                RequestHandler requestHandler = new RequestHandler();
                HashMap<String, String> params = new HashMap<>();
                params.put("function", "add_to_cart");
                params.put("sku_id", sku_id);
                params.put("buy_qty", buy_qty);
                params.put("free_qty", free_qty);
                params.put("ptr", ptr);
                params.put("gross_amount", gross_amount);
                params.put("other_discount", other_discount);
                params.put("gst", gst);
                params.put("net_amount", net_amount);
                params.put("company_id", company_id);
                params.put("cashback", cashback);

                // Falls back to "0" when no chemist_id has been saved.
                params.put("chemist_id", SharedPref.getString(context.getApplicationContext(), "chemist_id", "0"));


                // Whatever this returns is handed unchanged to onPostExecute.
                return requestHandler.sendPostRequest(EndPoints.ADD_TO_CART, params);

            }
        }

        AddToCart task = new AddToCart();
        task.execute();

    }


    /**
     * setCancelable(false) means back presses and outside taps do not close the dialog. The only
     * way out is Verify Now, which closes it and calls sendwhatsapp.
     */
    public static void verifyProfile(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Profile under verification");
        builder.setMessage("Kindly whatsapp us to verify your profile");
        builder.setCancelable(false);
        builder.setPositiveButton("Verify Now", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                sendwhatsapp(activity);

            }
        });
        AlertDialog alert1 = builder.create();
        alert1.show();
    }


    /**
     * Opens a chat link with ACTION_VIEW so the system picks an app for it. If no app can handle
     * the link, startActivity throws ActivityNotFoundException.
     */
    public static void sendwhatsapp(Activity activity) {
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=+910000000000&text=Hi, I need help"));
        activity.startActivity(sendIntent);
    }
}
