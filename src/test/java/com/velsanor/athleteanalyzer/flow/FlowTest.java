package com.velsanor.athleteanalyzer.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.PicassoProvider;
import com.velsanor.athleteanalyzer.AppTestCase;
import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.flow.SingleFlowPostActivity;
import com.velsanor.athleteanalyzer.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Function;

public class FlowTest extends AppTestCase {

    @Before
    public void startPicasso() {
        // Robolectric creates the manifest's providers only on request; Picasso takes its context from its own.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.velsanor.athleteanalyzer.com.squareup.picasso");
    }

    private MainActivity openFeed() throws Exception {
        loginAthlete();
        Intent intent = new Intent(app, MainActivity.class).putExtra("MoveTo", "Flow");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** A post as its owner shares it, through the server's own API. */
    private int share(String email, String text) throws Exception {
        return Integer.parseInt(call(email, "FlowApi/UpsertPost", "{\"visibility\":2,\"text\":\"" + text + "\"}").trim());
    }

    private String call(String email, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("AuthToken", server.tokenFor(email));
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private <T> T stored(Function<Store, T> read) {
        synchronized (server.store()) {
            return read.apply(server.store());
        }
    }

    private View postView(FragmentActivity activity, int postId) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("post" + postId);
        // A reload empties the list but keeps the fragments of the posts it drops: only a view in the list is shown.
        return f == null || f.getView() == null || f.getView().getParent() == null ? null : f.getView();
    }

    private View waitForPost(FragmentActivity activity, int postId) {
        waitFor(() -> postView(activity, postId) != null);
        return postView(activity, postId);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View commentRow(View post, String comment) {
        ViewGroup rows = post.findViewById(R.id.layout_comments);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (comment.equals(text(rows.getChildAt(i), R.id.txt_flow_comment))) return rows.getChildAt(i);
        }
        return null;
    }

    @Test
    public void feedShowsPostsByTabAndPagesOnScroll() throws Exception {
        String tag = "feed" + System.nanoTime();
        int training = share(COACH, tag + " training");
        stored(s -> s.posts.get(training).postType = 100);
        int oldest = share(COACH, tag + " 0");
        int newest = 0;
        for (int i = 1; i <= 10; i++) newest = share(COACH, tag + " " + i);

        MainActivity activity = openFeed();
        View post = waitForPost(activity, newest);
        assertEquals(tag + " 10", text(post, R.id.txt_description));
        assertEquals("Robin Holm", text(post, R.id.txt_post_owner));
        assertNull(postView(activity, oldest));
        assertEquals(View.GONE, activity.findViewById(R.id.txt_menu_flow_unread_counter).getVisibility());

        ScrollView scroll = activity.findViewById(R.id.scroll_main);
        scroll.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 480, 800);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        waitFor(() -> postView(activity, oldest) != null);

        TabLayout tabs = activity.findViewById(R.id.flow_tabs);
        tabs.getTabAt(2).select();
        waitFor(() -> postView(activity, training) != null);
        assertNull(postView(activity, newest));
    }
}
