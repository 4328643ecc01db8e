/*
 * Builds a two-page account pager: page 0 inflates client_lay_1 and fills its text view from a GET
 * request for client details, and page 1 inflates client_lay_2 with a grid bound to a
 * PackageGridAdapter. This adapter and the grid adapter hold the same arrayList. The response
 * handler started by page 0 appends products to that list and notifies the grid, so page 1 shows
 * whatever has arrived. The response callback writes into clientdetail, so that field must be set
 * before parser_client_info runs.
 */
package com.ixlenor.stb.Adapters;

import android.app.ProgressDialog;
import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixlenor.stb.Activities.LoginScreen;
import com.ixlenor.stb.Classes.PackageGridClass;
import com.ixlenor.stb.R;
import com.ixlenor.stb.Utilities;
import com.ixlenor.stb.Volley.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomPagerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Tab titles indexed by page position; getPageTitle reads this array directly, so it needs at
     * least getCount() entries.
     */
    String[] title = {"User Details", "Package Details"};
    int[] layoutid = {R.layout.client_lay_1, R.layout.client_lay_2};
    /**
     * Passed by reference to packageGridAdapter in the constructor. Products parsed in
     * parser_client_info are added here and appear in the grid after notifyDataSetChanged.
     */
    ArrayList<PackageGridClass> arrayList = new ArrayList<>();
    Spanned htmltext;
    /**
     * Set when page 0 is instantiated and read later by the asynchronous response handler.
     */
    TextView clientdetail;
    PackageGridAdapter packageGridAdapter;
    GridView gridpackage;


    public CustomPagerAdapter(Context context) {
        mContext = context;
        // Created once here, so the page 1 grid and the page 0 response handler use the same
        // adapter and list.
        packageGridAdapter=new PackageGridAdapter(arrayList, mContext);
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with no parent. The view is attached below with addView and returned as the
        // page key, which isViewFromObject compares by identity.
        ViewGroup layout = (ViewGroup) inflater.inflate(position == 0 ? R.layout.client_lay_1 : R.layout.client_lay_2, null);

        // Page 0 starts a network fetch each time it is instantiated. Any exception from the
        // lookup or from starting the request is printed, and the page is still added.
        if (position==0){
            try{
                clientdetail=layout.findViewById(R.id.clientdetail );
                parser_client_info();
            }catch (Exception e){
                e.printStackTrace();
            }

        }else{
            // Page 1 only binds the shared adapter. Its rows come from page 0's response, so the
            // grid stays empty until that response is parsed and notifyDataSetChanged runs.
            gridpackage=layout.findViewById(R.id.gridpackage );
            gridpackage.setAdapter(packageGridAdapter);
            }
        collection.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // The object is the layout returned by instantiateItem, so it can be removed as a View.
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        // Fixed at two pages, matching the two entries of title.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the layout itself as the key.
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }

    private void parser_client_info() {
        // Query for action getclientinfo with a JSON response. It uses the Ethernet MAC when
        // LoginScreen.autoLogin is true, otherwise the address Utilities.getmacaddress returns for
        // this context.
        String url = "https://"+Utilities.getdomain()+"/feeds/android.php?action=getclientinfo&responsetype=json&mac="+((LoginScreen.autoLogin)?Utilities.getEthMacAddr():Utilities.getmacaddress(mContext));
        final ProgressDialog pDialog = new ProgressDialog(mContext);
        // Showing progress dialog before making http request
        pDialog.setMessage(mContext.getString(R.string.loading));
        pDialog.show();
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("adapter", response.toString());
                pDialog.hide();
                try {
                    JSONObject jsonObject=new JSONObject(response.toString());
                    // Masks off the alpha byte of colorAccent and prints six hex digits, for
                    // example 0xFF123456 gives "123456" and then "#123456" for the font tags.
                    String hexcolor=String.format("%06X", 0xFFFFFF & mContext.getResources().getColor(R.color.colorAccent));
                    hexcolor="#"+hexcolor;
                    Log.d("clort","color from resource is=="+hexcolor);
                    // getJSONObject and getString throw JSONException on a missing key, which the
                    // outer catch prints. A missing client field stops before setText. A missing
                    // products key stops after the text is already set.
                    JSONObject clientObject=jsonObject.getJSONObject("client");
                    htmltext = Html.fromHtml("<p><font color=\""+hexcolor+"\" size=\"18\"><b>Name   : </b>" + clientObject.getString("fullname") + "</font></p>" +
                            "<p><font color=\""+hexcolor+"\" size=\"18\"><b>Email   : </b>" + clientObject.getString("email") + "</font></p>" +
                            "<p><font color=\""+hexcolor+"\" size=\"18\"><b>Address : </b>" + clientObject.getString("address1") + "</font></p>" +
                            "<p><font color=\""+hexcolor+"\" size=\"18\"><b>Address2 : </b>" + clientObject.getString("address2") + "</font></p>" +
                            "<p><font color=\""+hexcolor+"\" size=\"18\"><b>City    : </b>" + clientObject.getString("city") + "</font></p>" +
                            "<p><font color=\""+hexcolor+"\" size=\"18\"><b>State    : </b>" + clientObject.getString("fullstate") + "</font></p>" +
                            "<p><font color=\""+hexcolor+"\" size=\"18\"><b>PostalCode    : </b>" + clientObject.getString("postcode") + "</font></p>" +
                            "<p><font color=\""+hexcolor+"\" size=\"18\"><b>Country    : </b>" + clientObject.getString("countryname") + "</font></p>" +
                            "<p><font color=\""+hexcolor+"\" size=\"18\"><b>Last Login    : </b>" + clientObject.getString("lastlogin") + "</font></p>" );

                    clientdetail.setText(htmltext);

                    JSONObject productsObject=jsonObject.getJSONObject("products");
                    JSONArray product=productsObject.getJSONArray("product");
                    for (int j = 0; j <product.length() ; j++) {

                        // Per-product catch: a product lacking name, groupname, regdate,
                        // nextduedate or billingcycle is skipped, and the rest are still added.
                        try{
                            PackageGridClass packageGridClass=new PackageGridClass();
                            // The name is shown as "name/groupname".
                            packageGridClass.setPackage_name(product.getJSONObject(j).getString("name")+"/"+product.getJSONObject(j).getString("groupname") );
                            packageGridClass.setRegistration_date(product.getJSONObject(j).getString("regdate"));
                            packageGridClass.setNext_due_date(product.getJSONObject(j).getString("nextduedate"));
                            packageGridClass.setBilling_cycle(product.getJSONObject(j).getString("billingcycle"));
                            arrayList.add(packageGridClass);

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Runs once per loop pass, so the grid refreshes as each product is
                        // appended.
                        packageGridAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("adapter", "Error: " + error.getMessage());
                // On failure only the dialog is hidden; the text and the grid keep their previous
                // content.
                pDialog.hide();
            }
        });


        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");


    }
}
