package com.talrezo.twicemusiclyrics_kpopoffline;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.startapp.android.publish.ads.banner.Banner;
import com.sun.net.httpserver.HttpServer;

import host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    static final String STORE = "https://play.google.com/store/apps/details?id=";
    static final String ROWS = "notes@@@org.example.notes&x=1@@@Pocket Notes\nchess@@@org.example.chess@@@Chess Puzzles";

    HttpServer server;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    ActivityController<FirstActivity> open(String mainRows, String exitRows) throws Exception {
        server = AppHost.serve(mainRows, exitRows);
        return Robolectric.buildActivity(FirstActivity.class).setup();
    }

    FirstActivity loaded(String mainRows, String exitRows) throws Exception {
        FirstActivity activity = open(mainRows, exitRows).get();
        assertTrue(AppHost.idleUntil(() -> activity.adList != null));
        return activity;
    }

    static CharSequence text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText();
    }

    @Test
    public void opensFullScreenWithBannerAtBottom() throws Exception {
        FirstActivity activity = open(ROWS, "").get();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        RelativeLayout adCont = activity.findViewById(R.id.adCont);
        assertTrue(adCont.getChildAt(0) instanceof Banner);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adCont.getChildAt(0).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    }

    @Test
    public void listsServerRowsWithTheirIcons() throws Exception {
        FirstActivity activity = loaded(ROWS, "");
        ListAdapter adapter = activity.adListView.getAdapter();
        assertTrue(adapter instanceof adapterExitAd);
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(1, null, activity.adListView);
        assertEquals("Chess Puzzles", text(row, R.id.txtAdText));
        ImageView icon = row.findViewById(R.id.imgAdImage);
        assertTrue(AppHost.idleUntil(() -> icon.getDrawable() != null));
    }

    @Test
    public void rowOpensStorePageAndMalformedRowIsBlank() throws Exception {
        FirstActivity activity = loaded(ROWS + "\nbroken@@@row", "");
        ListAdapter adapter = activity.adListView.getAdapter();
        View row = adapter.getView(0, null, activity.adListView);
        ImageView icon = row.findViewById(R.id.imgAdImage);
        assertTrue(AppHost.idleUntil(() -> icon.getDrawable() != null));
        row.findViewById(R.id.relClickHere).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(STORE + "org.example.notes%26x%3D1", view.getDataString());

        // The same view reused for the malformed row is cleared and has no click.
        assertEquals(row, adapter.getView(2, row, activity.adListView));
        assertEquals("", text(row, R.id.txtAdText));
        assertNull(icon.getDrawable());
        assertFalse(row.findViewById(R.id.relClickHere).performClick());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyOrFailedAnswerLeavesListWithoutAdapter() throws Exception {
        assertNull(loaded("", "").adListView.getAdapter());

        server.stop(0);
        FirstActivity failed = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertFalse(AppHost.idleUntil(() -> failed.adList != null));
        assertNull(failed.adListView.getAdapter());
        // Before any data the exit dialog lists nothing.
        failed.onBackPressed();
        assertNull(((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listExitApp)).getAdapter());
    }

    @Test
    public void songsButtonDimsAndOpensSongList() throws Exception {
        ActivityController<FirstActivity> controller = open(ROWS, "");
        TextView songs = controller.get().findViewById(R.id.txtGoSongs);
        songs.performClick();
        assertEquals(0.5f, songs.getAlpha(), 0);
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SecActivity.class.getName(), next.getComponent().getClassName());
        controller.pause().resume();
        assertEquals(1.0f, songs.getAlpha(), 0);
    }

    @Test
    public void shareSendsStoreUrlAndAppName() throws Exception {
        FirstActivity activity = open(ROWS, "").get();
        activity.findViewById(R.id.txtGoShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(STORE + activity.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Offline Songbook", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void rateOpensAppStorePage() throws Exception {
        FirstActivity activity = open(ROWS, "").get();
        activity.findViewById(R.id.txtGoRate).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(STORE + "com.talrezo.twicemusiclyrics_kpopoffline", view.getDataString());
    }

    @Test
    public void backShowsExitRowsThenNoOpensStoreAndYesFinishes() throws Exception {
        FirstActivity activity = loaded(ROWS, "chess@@@org.example.chess@@@Chess Puzzles");
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(1, ((ListView) dialog.findViewById(R.id.listExitApp)).getAdapter().getCount());
        dialog.findViewById(R.id.cadbtnNo).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(STORE + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.cadbtnYes).performClick();
        assertTrue(activity.isFinishing());
    }
}
