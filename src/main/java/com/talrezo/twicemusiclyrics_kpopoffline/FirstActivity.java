/*
 * Full-screen home screen: it starts the ad SDK, pins a banner and asks a server for a JSON list
 * of promoted apps, whose main entries fill the home list. Buttons open the songs screen after an
 * interstitial attempt, share the app's store link or open its store page. Back is taken over by
 * an exit dialog that lists the exit entries from the same response. The response handler stores
 * the array in adList and the dialog reads it later, so a back press before the response arrives,
 * or after a failed request, shows the dialog with an empty list.
 */
package com.talrezo.twicemusiclyrics_kpopoffline;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstActivity extends AppCompatActivity {
    public ListView adListView;

    /**
     * Holds the ad_list array from the server response; it stays null until a response with that
     * key arrives, and showCustomDialog checks for null before reading it.
     */
    public JSONArray adList = null;

    /**
     * Replaced by a new dialog on each back press; the shared click listener dismisses whichever
     * one is current.
     */
    public Dialog m_dialog;

    public TextView songsButton;

    /**
     * Interstitial controller tied to this activity; it gets the activity's onPause and onResume
     * calls below.
     */
    public StartAppAd startAppAd = new StartAppAd(FirstActivity.this);

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The SDK is started before the banner below is created and before any interstitial is
        // shown from this screen.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        setContentView(R.layout.activity_first);

        // add a StartApp banner at the bottom of the ad container
        RelativeLayout appAdd = findViewById(R.id.adCont);
        Banner ad = new Banner(FirstActivity.this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The banner is sized to its own content, centred horizontally and pinned to the
        // container's bottom edge.
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        appAdd.addView(ad, lp);

        adListView = findViewById(R.id.lstHome);
        // The request runs in the background; the home list stays empty until the response handler
        // sets an adapter.
        makeJsonObjectRequestA();

        songsButton = findViewById(R.id.txtGoSongs);
        songsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dims the label to half opacity as tap feedback; onResume sets it back to full
                // when the user returns.
                songsButton.setAlpha(0.5f);

                // Both adHidden and adNotDisplayed open SecActivity, so the songs screen opens
                // whether the interstitial is shown and closed or fails to show; the other two
                // callbacks do nothing.
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad arg0) {
                        Intent intent = new Intent(FirstActivity.this, SecActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void adNotDisplayed(Ad arg0) {
                        Intent intent = new Intent(FirstActivity.this, SecActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void adDisplayed(Ad arg0) {
                    }

                    @Override
                    public void adClicked(Ad arg0) {
                    }
                });

            }
        });
        View shareButton = findViewById(R.id.txtGoShare);
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //share
                Intent sendIntent = new Intent();
                // The shared text is the store listing link built from this app's package name,
                // with the app name as subject.
                String msg = "https://play.google.com/store/apps/details?id=" + getPackageName();
                String subjectTxt = FirstActivity.this.getResources().getString(R.string.app_name);
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, subjectTxt);
                // The chooser makes the user pick the target app each time instead of using a
                // default.
                startActivity(Intent.createChooser(sendIntent, "Share Via"));
            }

        });

        View rateButton = findViewById(R.id.txtGoRate);
        rateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //rate
                String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                // An ACTION_VIEW intent for the same store link; the system picks an app that can
                // open it.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

            }
        });

    }


    /**
     * Sends a GET for the promoted-app data. The response is expected to be an object whose
     * ad_list array has a first element holding data_main and data_exit strings; only that first
     * element is read. data_main holds one entry per line, so two lines become two rows of the
     * home list, each parsed by adapterExitAd. An empty data_main leaves the list without an
     * adapter.
     */
    private void makeJsonObjectRequestA() {

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                "http://ads.example/www/voodoo/get_twicemusiclyricsoffline.php", null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            // Stored before data_main is read, so the exit dialog can still use
                            // data_exit when data_main is missing and the inner catch fires.
                            adList = response.getJSONArray("ad_list");

                            try {
                                // An empty ad_list array or a first element without data_main
                                // throws JSONException here, caught just below.
                                String rawMain = adList.getJSONObject(0).getString("data_main");
                                if (!rawMain.equals("")) {
                                    String[] adRawList = rawMain.split("\n");
                                    adListView.setAdapter(new adapterExitAd(FirstActivity.this, adRawList));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        } catch (JSONException e) {
                            // A response without an ad_list array lands here and leaves adList
                            // null.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            // Nothing is done on a failed request, so adList stays null and both lists stay empty.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    @Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the full opacity that a songs tap lowered to 0.5; this also runs on first
        // start, after onCreate has set songsButton.
        songsButton.setAlpha(1.0f);

        startAppAd.onResume();


    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never leaves this screen directly; only the dialog's Yes
        // button finishes the activity.
        showCustomDialog();
    }

    public void showCustomDialog() {

        // A new dialog and view are built on each back press, so the exit list reflects adList as
        // it is at that moment.
        m_dialog = new Dialog(FirstActivity.this, R.style.Dialog_No_Border);
        m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater li = LayoutInflater.from(this);
        View view = li.inflate(R.layout.dialog_exit, null);

        TextView btnYes = view.findViewById(R.id.cadbtnYes);
        TextView btnNo = view.findViewById(R.id.cadbtnNo);

        //list of promoted apps
        ListView mListView = view.findViewById(R.id.listExitApp);
        // Same parsing as the home list but from data_exit; with adList null the list is left
        // empty.
        if (adList != null) {
            try {
                String rawMain = adList.getJSONObject(0).getString("data_exit");
                if (!rawMain.equals("")) {
                    String[] adRawList = rawMain.split("\n");
                    mListView.setAdapter(new adapterExitAd(FirstActivity.this, adRawList));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves both buttons and tells them apart by view id.
                switch (v.getId()) {
                    case R.id.cadbtnYes:
                        m_dialog.dismiss();
                        finish();
                        break;

                    // The No button closes the dialog and opens this app's store page instead of
                    // leaving; the activity stays open.
                    case R.id.cadbtnNo:
                        m_dialog.dismiss();
                        String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                        break;
                }
            }
        };

        btnYes.setOnClickListener(onClickListener);
        btnNo.setOnClickListener(onClickListener);

        m_dialog.setContentView(view);
        m_dialog.show();
    }
}
