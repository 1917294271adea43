/*
 * Robolectric tests start each flow from a MainActivity button and follow the started screens with
 * Run.next. The flows are the video category tree down to VideoList, VideoDetails and VideoPlayer,
 * then webinars with their slider and registration link, then legal websites and the address
 * search. fromHome and tap chain screens, and waitForStart waits for an activity started after an
 * asynchronous reply. marriageVideos is the shared walk down the tree that two tests begin with. A
 * priced video answers with a pay URL on the test server until Run.server().markPaid records the
 * payment; after that the download starts DownloadFiles.
 */
package com.ixdenix.videoSite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.ixdenix.App;
import com.ixdenix.DownloadFiles;
import com.ixdenix.MainActivity;
import com.ixdenix.R;
import com.ixdenix.Run;
import com.ixdenix.sites.RefrencesDetails;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ss.com.bannerslider.Slider;

/** Videos, webinars, legal websites and the address list. */
@RunWith(RobolectricTestRunner.class)
public class VideoSiteTest {

    /**
     * The generic return lets each caller assign the started screen to its own type; a wrong type
     * fails with a ClassCastException at that assignment.
     */
    private static <T extends Activity> T fromHome(int button) {
        Run.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        return Run.next(main);
    }

    /**
     * Clicks the view with this id on the given screen and returns the activity the click started,
     * typed by the caller.
     */
    private static <T extends Activity> T tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return Run.next(screen);
    }

    private static Intent waitForStart(Activity screen) {
        // Peeks first, so the started intent stays queued during the wait; getNextStartedActivity
        // then takes it off the queue.
        Run.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    private static VideoListCategory videoCategories() {
        // The video categories are reached through the webinar button on the home screen, then
        // btnVideos.
        return tap(fromHome(R.id.btnWebinar), R.id.btnVideos);
    }

    /** Video categories → family law → marriage: that level's video list, once it shows. */
    private static VideoList marriageVideos(VideoListCategory categories) {
        RecyclerView list = categories.findViewById(R.id.recyList1);
        // Waits for the root level's two categories before tapping the first one.
        Run.waitForRows(list, "آموزش حقوق خانواده", "آموزش قراردادها");
        // A category with sub-levels replaces the rows in the same list instead of opening a new
        // screen.
        Run.row(list, 0).performClick();
        Run.waitForRows(list, "ازدواج", "طلاق");
        // This level's first row opens VideoList, whose rows show once loaded.
        Run.row(list, 0).performClick();
        VideoList videos = Run.next(categories);
        Run.waitForRows(videos.findViewById(R.id.recyList2), "دانلود | شروط ضمن عقد نکاح");
        return videos;
    }

    @Test
    public void videoCategoriesGoDownToAVideoList() {
        VideoListCategory categories = videoCategories();
        RecyclerView list = categories.findViewById(R.id.recyList1);
        VideoList videos = marriageVideos(categories);

        // The category screen is still at the level reached by marriageVideos, so this back goes
        // up one level to the root rows.
        categories.onBackPressed();
        Run.waitForRows(list, "آموزش حقوق خانواده", "آموزش قراردادها");
        // A refresh back at the root shows the root only, not the level visited before.
        Run.refreshShowsOnly(categories.findViewById(R.id.swipe), list, "آموزش حقوق خانواده", "آموزش قراردادها");
        // At the root, back finishes the activity instead of changing rows.
        categories.onBackPressed();
        assertTrue(categories.isFinishing());
    }

    @Test
    public void freeVideoPlaysAndAPricedOneAnswersUnpaid() {
        VideoListCategory categories = videoCategories();
        RecyclerView list = categories.findViewById(R.id.recyList1);
        VideoList videos = marriageVideos(categories);
        RecyclerView rows = videos.findViewById(R.id.recyList2);
        Run.row(rows, 0).performClick();
        VideoDetails details = Run.next(videos);
        // The title view prefixes the video's title with the app name.
        assertEquals("دادپُرس - شروط ضمن عقد نکاح", ((TextView) details.findViewById(R.id.title)).getText().toString());
        VideoPlayer player = tap(details, R.id.relVideo);
        // The free video plays at once: the player is given the file's URL under
        // MAIN_URL_HTTP_FILES.
        assertEquals(App.MAIN_URL_HTTP_FILES + "video/video1.mp4",
                ((JzvdStd) player.findViewById(R.id.videoplayer)).jzDataSource.getCurrentUrl().toString());

        // Row 1 at this level leads to a list whose first video is priced.
        Run.row(list, 1).performClick();
        videos = Run.next(categories);
        rows = videos.findViewById(R.id.recyList2);
        Run.waitForRows(rows, "دانلود | مراحل طلاق توافقی");
        Run.row(rows, 0).performClick();
        details = Run.next(videos);
        details.findViewById(R.id.relVideo).performClick();
        // Unpaid, the play tap opens a browser view of the pay page for video 2 instead of the
        // player.
        Intent pay = waitForStart(details);
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals(Run.server().baseUrl() + "pay/video/2", pay.getDataString());
    }

    @Test
    public void pricedVideoDownloadsOncePaid() {
        VideoListCategory categories = videoCategories();
        RecyclerView list = categories.findViewById(R.id.recyList1);
        Run.waitForRows(list, "آموزش حقوق خانواده", "آموزش قراردادها");
        Run.row(list, 1).performClick();
        VideoList videos = Run.next(categories);
        RecyclerView rows = videos.findViewById(R.id.recyList2);
        Run.waitForRows(rows, "دانلود | نوشتن قرارداد اجاره");
        // ntvDownload on a priced, unpaid row also starts the pay page, here for video 3.
        Run.row(rows, 0).findViewById(R.id.ntvDownload).performClick();
        assertEquals(Run.server().baseUrl() + "pay/video/3", waitForStart(videos).getDataString());

        // After the test server records the payment, the same click downloads instead of asking to
        // pay.
        Run.server().markPaid("video", "1", "3");
        Run.row(rows, 0).findViewById(R.id.ntvDownload).performClick();
        // The download runs in DownloadFiles, which gets the file to fetch through
        // App.selectedFiles.
        assertEquals(DownloadFiles.class.getName(), waitForStart(videos).getComponent().getClassName());
        assertEquals(App.MAIN_URL_HTTP_FILES + "video/video3.mp4", App.selectedFiles.get(0).getUrl());
        assertEquals("ویدئو برای شما در دسترس است.", Run.toast());
    }

    @Test
    public void webinarDetailsShowSlidesAndRegistrationLink() {
        WebinarList webinars = tap(fromHome(R.id.btnWebinar), R.id.btnGetWebinar);
        RecyclerView list = webinars.findViewById(R.id.rcList);
        // Each webinar row joins its title with its date and hour.
        Run.waitForRows(list, "وبینار چک و سفته | 1403/04/02 ساعت ۱۷", "وبینار حقوق مستأجران | 1403/03/15 ساعت ۱۸");
        Run.row(list, 1).performClick();
        WebinarDetails details = Run.next(webinars);
        // The message argument prints every text shown, so a failure reports what the screen held.
        assertTrue(Run.texts(details).toString(), Run.texts(details).containsAll(Arrays.asList("وبینار حقوق مستأجران", "۱۴۰۳/۰۳/۱۵ ساعت ۱۸")));

        Slider slider = details.findViewById(R.id.banner_slider);
        // The slider's first child is its RecyclerView, which holds two slides.
        assertEquals(2, ((RecyclerView) slider.getChildAt(0)).getAdapter().getItemCount());
        // btnNext moves forward one slide and btnPreview moves back one, as the two positions
        // checked here show.
        details.findViewById(R.id.btnNext).performClick();
        assertEquals(2, slider.selectedSlidePosition);
        details.findViewById(R.id.btnPreview).performClick();
        assertEquals(1, slider.selectedSlidePosition);

        details.findViewById(R.id.btnGetWebinar).performClick();
        Intent register = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, register.getAction());
        // Registration opens the webinar's pay page under the server's base URL.
        assertEquals(Run.server().baseUrl() + "pay/webinar/1", register.getDataString());
    }

    @Test
    public void legalWebsitesOpenAndAddressesListAndOpen() {
        Activity references = fromHome(R.id.btnReferences);
        WebsitesList sites = tap(references, R.id.linSite);
        RecyclerView list = sites.findViewById(R.id.recyWebsites);
        // Waits for all three websites; row 2 joins the title, the description and the button
        // text.
        Run.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("درگاه خدمات الکترونیک قضایی | ثبت درخواست و پیگیری پرونده | مشاهده سایت", Run.rows(list).get(2));
        Run.row(list, 2).findViewById(R.id.btnOpenWeb).performClick();
        Intent site = shadowOf(sites).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        // The site opens as a view intent for its page under the server's base URL.
        assertEquals(Run.server().baseUrl() + "page/website-1", site.getDataString());

        Activity search = tap(references, R.id.linAddress);
        // The addresses are stored once the types' spinner is refilled from the same reply.
        Run.waitFor(() -> ((Spinner) search.findViewById(R.id.spinner5)).getCount() > 1);
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("تجریش", true);
        // A text search that finds addresses opens AddressList with the matches.
        AddressList addresses = Run.next(search);
        RecyclerView rows = addresses.findViewById(R.id.recyWebsites);
        assertEquals(1, rows.getAdapter().getItemCount());
        // startsWith is used because the row goes on past the address; the message shows the whole
        // row on failure.
        assertTrue(Run.rows(rows).get(0), Run.rows(rows).get(0).startsWith("دفتر خدمات قضایی تجریش | تجریش، میدان قدس، کوچه یاس"));
        Run.row(rows, 0).performClick();
        RefrencesDetails details = Run.next(addresses);
        assertTrue(Run.texts(details).contains("تجریش، میدان قدس، کوچه یاس"));
    }
}
