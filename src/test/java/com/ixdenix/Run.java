package com.ixdenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StandInServer;

/**
 * What the tests and the start share: the stand-in server on the port that the build's
 * "ixdenix.server" setting names, and small steps that drive the app as its host does.
 */
public final class Run {

    /**
     * A single server serves the whole JVM, and every test shares it.
     */
    private static StandInServer server;

    static {
        // As on a device, Retrofit and OkHttp see an Android VM, so replies reach the callbacks on
        // the main thread (Robolectric's JVM names itself otherwise).
        System.setProperty("java.vm.name", "Dalvik");
    }

    private Run() {
    }

    /** The stand-in server, started once on the port of the app's server setting. */
    public static synchronized StandInServer server() {
        // Synchronized and created lazily, so the port is bound only once even when tests call
        // this again.
        if (server == null) {
            try {
                // The port is read from App.SERVER, so the app's own requests reach this server.
                server = StandInServer.start(java.net.URI.create(App.SERVER).getPort());
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
        return server;
    }

    /**
     * Stores the stand-in's sample user (stubs/stubserver/data.json, user 1) as signed in, the way
     * SignIn stores a user, for jobs that start after sign-in.
     */
    public static void signIn() {
        // Ensures the server is running before any screen calls it.
        server();
        App.sharedPrefs.setUserCode("1");
        App.sharedPrefs.setPhoneNumber("09120000000");
        App.sharedPrefs.setUserFname("کاربر");
        App.sharedPrefs.setUserLname("نمونه");
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // The overall limit is 15 s of wall time, not looper time.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Idling runs posted callbacks, and the sleep gives other threads time to post
            // replies.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs work posted together with the change, before the caller reads views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock move on, e.g. past the splash delay. */
    public static void pass(long millis) {
        // This moves the looper clock rather than sleeping, so delayed posts fire at once.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Starts, as the platform would, the activity that {@code from} started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        // This consumes the intent, so a second call returns the activity started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
        }
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // The same intent is passed on, so the new screen gets its extras.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts that a person sees on the activity's screen, in order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // GONE and INVISIBLE views are skipped together with all of their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            // An empty field shows its hint, so the hint is collected instead.
            if (t.length() == 0) {
                t = ((TextView) view).getHint();
            }
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * In an open AttachFiles: taps "انتخاب فایل" and answers the system picker with the named files
     * (4096 bytes each, two chunks of an upload, made in the cache dir) as one multiple pick.
     */
    public static void pickFiles(Activity attachFiles, String... names) {
        attachFiles.findViewById(R.id.linSelectFile).performClick();
        // The request is kept because the result must answer that exact intent.
        Intent asked = shadowOf(attachFiles).getNextStartedActivityForResult().intent;
        Intent started = shadowOf(attachFiles).peekNextStartedActivity();
        // The picker is also removed from the started queue, so a later getNextStartedActivity
        // does not return it.
        if (started != null && Intent.ACTION_GET_CONTENT.equals(started.getAction())) {
            shadowOf(attachFiles).getNextStartedActivity();
        }
        ClipData clip = null;
        for (String name : names) {
            File file = new File(attachFiles.getCacheDir(), name);
            try {
                Files.write(file.toPath(), new byte[4096]);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            // The first file creates the ClipData and the rest are added, so all of them arrive as
            // one pick. With no names the clip stays null.
            if (clip == null) {
                clip = new ClipData(name, new String[]{"*/*"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(attachFiles).receiveResult(asked, Activity.RESULT_OK, picked);
    }

    /**
     * Opens ConsultingServices and taps one of its tabs' buttons (e.g. R.id.listOffline), as a
     * person does, and returns the screen it started.
     */
    public static <T extends Activity> T consulting(int buttonId) {
        Activity services = Robolectric.buildActivity(com.ixdenix.advise.ConsultingServices.class).setup().get();
        // Runs work posted during setup before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        services.findViewById(buttonId).performClick();
        return next(services);
    }

    /** The row of a list that shows text, once it shows; the list is laid out as on a screen. */
    public static View row(androidx.recyclerview.widget.RecyclerView list, String text) {
        View[] row = {null};
        waitFor(() -> {
            // A list that is never measured and laid out has no children here. It is laid out on
            // each pass as rows arrive.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 6000);
            for (int i = 0; i < list.getChildCount() && row[0] == null; i++) {
                List<String> shown = new ArrayList<>();
                collect(list.getChildAt(i), shown);
                // Trimming allows for padding spaces in row texts.
                shown.replaceAll(String::trim);
                // Also matches the text with Persian digits, as NumTextView shows numbers.
                row[0] = shown.contains(text) || shown.contains(persianDigits(text)) ? list.getChildAt(i) : null;
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** text as a NumTextView shows it, with Persian digits. */
    private static String persianDigits(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            // Each ASCII digit is shifted onto '۰', so "12" becomes "۱۲".
            out.append(c >= '0' && c <= '9' ? (char) ('۰' + c - '0') : c);
        }
        return out.toString();
    }

    /** The text of the app's toast (Utiles.Toast) last shown, or "". */
    public static String toast() {
        // Idling first lets a posted toast reach App.toast.
        shadowOf(Looper.getMainLooper()).idle();
        View view = App.toast == null ? null : App.toast.getView();
        return view == null ? "" : ((TextView) view.findViewById(R.id.txtToast)).getText().toString();
    }

    /** A list's row at position, with the list laid out as on a phone screen, to read or tap. */
    public static View row(RecyclerView list, int position) {
        // A row outside the laid-out 4000 px has no holder, so it fails with "no row".
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position);
        }
        return holder.itemView;
    }

    /** Each row's visible texts, joined by " | ", as the list shows them. */
    public static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // The loop runs over the adapter's count, so every row must be reachable through row(list,
        // i).
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(row(list, i), texts);
            out.add(String.join(" | ", texts));
        }
        return out;
    }

    /** Waits until the list shows these rows (see rows), and fails with what it shows if not. */
    public static void waitForRows(RecyclerView list, String... rows) {
        List<String> want = java.util.Arrays.asList(rows);
        try {
            waitFor(() -> rows(list).equals(want));
        } catch (AssertionError e) {
            org.junit.Assert.assertEquals(want, rows(list));
        }
    }

    /**
     * Pulls the list to refresh (calling the refresh listener, as the gesture does at its end: its
     * animations don't run here) and checks that all the list is given meanwhile and after is
     * empty or these rows, i.e. never, even for a moment, another list.
     */
    @SuppressWarnings("unchecked")
    public static void refreshShowsOnly(SwipeRefreshLayout swipe, RecyclerView list, String... rows) {
        List<List<String>> seen = new ArrayList<>();
        // The observer is registered before the refresh, so every onChanged during it is recorded.
        // Item-range notifications are not.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                List<String> shown = new ArrayList<>();
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    // Fresh holders are bound to read what the data holds at that moment,
                    // independent of layout.
                    RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                    adapter.bindViewHolder(holder, i);
                    List<String> texts = new ArrayList<>();
                    collect(holder.itemView, texts);
                    shown.add(String.join(" | ", texts));
                }
                seen.add(shown);
            }
        });
        try {
            // The listener is read by reflection and called directly, because the gesture's end
            // never runs here.
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        waitFor(() -> !swipe.isRefreshing());
        // Waits 300 ms of wall time after refreshing ends, so late replies still get recorded.
        long settled = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > settled);
        waitForRows(list, rows);
        for (List<String> shown : seen) {
            // An empty list is allowed, such as one cleared before it refills. Any other contents
            // fail.
            if (!shown.isEmpty() && !shown.equals(java.util.Arrays.asList(rows))) {
                throw new AssertionError("the list showed " + shown);
            }
        }
    }
}
