/*
 * Opens every activity the package manager lists for the app's package through Robolectric's full
 * lifecycle setup, one by one, and records each failure instead of stopping at the first. Before
 * the loop it signs in and fills the App.current* objects and CurrentAddresses from small JSON
 * samples, so screens that read them when created find data. A screen fails when building it
 * throws or when its content root has no child view.
 */
package com.ixdenix;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import dao.entity.modelAddress;
import dao.entity.modelFollowFile;
import dao.entity.modelOFC;
import dao.entity.modelVideo;
import dao.entity.modelWebinar;

/** Every screen in the manifest opens through its real code, with its layout and views. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void everyScreenOpens() throws Exception {
        Run.signIn();
        Gson gson = new Gson();
        // Gson's fromJson on a string parses leniently, so these samples' unquoted names and
        // single-quoted values are accepted.
        App.currentOFC = gson.fromJson("{id:'1',subject:'s',question:'q',answer:'a',status:'1',file1:['f.pdf'],file2:[]}", modelOFC.class);
        App.currentAddress = gson.fromJson("{id:'1',title:'t',name:'n',lat:'35.7',lang:'51.4'}", modelAddress.class);
        App.currentVideo = gson.fromJson("{id:'1',title:'t',desc:'d',image:'v.png',file:'v.mp4',price:''}", modelVideo.class);
        App.currentWebinar = gson.fromJson("{id:'1',title:'t',date:'d',url:'u',file:['w.png']}", modelWebinar.class);
        App.currentFollowFile = gson.fromJson("{title:'t',type:'1',status:'0',created_at:'c'}", modelFollowFile.class);
        App.CurrentAddresses.add(App.currentAddress);

        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.ixdenix", PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            // Every screen gets the same extras, id "1" and parent "0", whether or not it reads
            // them.
            Intent intent = new Intent().setClassName("com.ixdenix", info.name)
                    .putExtra("id", "1").putExtra("parent", "0");
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.name);
                Activity screen = Robolectric.buildActivity(cls, intent).setup().get();
                ViewGroup content = screen.findViewById(android.R.id.content);
                // An empty android.R.id.content means no layout was ever set.
                if (content.getChildCount() == 0) {
                    failed.add(info.name + ": no layout");
                }
            } catch (Throwable t) {
                // Catching Throwable rather than Exception also records linkage errors and failed
                // assertions under the screen's name.
                failed.add(info.name + ": " + t);
            }
        }
        // The list's toString is the failure message, so it names every broken screen at once.
        assertTrue(failed.toString(), failed.isEmpty());
        assertTrue(activities.length >= 46);
    }
}
