/*
 * Drives the app end to end under Robolectric: each test starts at the launcher activity and
 * clicks through to the screen under test, then checks views, files, toasts and started intents.
 * next reads the intent the previous activity queued, so the helpers must run in the order a user
 * taps. Saved videos are faked by writing small files with saved into the folder the screens scan,
 * and that must happen before the screen that reads the folder is opened. The saved-list
 * controller is kept in a field so later steps can reach that activity and pause and resume it.
 */
package com.mitavia.rajputanavideostatussongslyricalvideos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Each task of the app, started from the launcher activity the way a user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The six bundled titles in list order; the list tests compare row text with this order, and
     * the save test expects a file named after the first title.
     */
    static final String[] TITLES = {"Chhora Rajputana", "Diwana Hojihobnnasa", "Ho Rajput Kachhora",
            "Jay Ho Rajputana", "Rajputanishan", "Rajput Kahochhora"};

    /**
     * Set by openSavedList; playSaved and the delete and rescan tests rely on it still pointing at
     * the saved-list activity.
     */
    ActivityController<Bk_Video_Status_My_Videos> myVideosController;

    static Activity launch() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        // Fails the test if the manifest's launcher entry ever stops being the start activity.
        assertEquals(Bk_Video_Status_Start_Activity.class.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so its views and click
        // handlers are ready.
        return Robolectric.buildActivity(Bk_Video_Status_Start_Activity.class, intent).setup().get();
    }

    /** Starts the next activity that from asked for, with its intent. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
        // The started intent is queued on the shadow, and this call takes it from the queue; if
        // nothing was started it returns null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Built from the real intent, so extras such as "path" reach the new activity just as the
        // app sent them.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    static File folder() {
        // The tests assume the app reads and writes this same folder: external storage plus the
        // app_name string.
        return new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    static File saved(String title) throws Exception {
        // mkdirs lets a test create a file whether or not the folder exists yet.
        folder().mkdirs();
        File file = new File(folder(), title + ".mp4");
        // Three bytes are enough because only the name and the path are checked, never the
        // playback.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    static List<String> rowTitles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A fresh row is built for every position (null convertView), so each title is read
            // from a view that shows only that position.
            View row = list.getAdapter().getView(i, null, list);
            titles.add(((TextView) row.findViewById(R.id.name)).getText().toString());
        }
        return titles;
    }

    static Bk_Video_Status_Video_List openBundledList() {
        Activity start = launch();
        start.findViewById(R.id.online_video).performClick();
        return next(start, Bk_Video_Status_Video_List.class).get();
    }

    static ActivityController<Bk_Video_Status_Video_Play> playBundled(int row) {
        Bk_Video_Status_Video_List list = openBundledList();
        ListView listView = list.findViewById(R.id.video_list);
        // Position and id are both the row index, and no row view is passed; the list's item click
        // listener gets them as they are.
        listView.performItemClick(null, row, row);
        return next(list, Bk_Video_Status_Video_Play.class);
    }

    Bk_Video_Status_My_Videos openSavedList() {
        Activity start = launch();
        start.findViewById(R.id.my_video).performClick();
        myVideosController = next(start, Bk_Video_Status_My_Videos.class);
        return myVideosController.get();
    }

    ActivityController<Bk_Video_Status_My_Video_Play> playSaved() {
        ListView list = openSavedList().findViewById(R.id.list);
        list.performItemClick(null, 0, 0);
        // The saved list, not the start screen, started the player, so its queue is the one read.
        return next(myVideosController.get(), Bk_Video_Status_My_Video_Play.class);
    }

    static int iconOf(Activity activity) {
        ImageView playPause = activity.findViewById(R.id.play_pause);
        // Tells the play icon from the pause icon by the drawable resource id the image was
        // created from.
        return shadowOf(playPause.getDrawable()).getCreatedFromResId();
    }

    /** Play/pause toggles the video and its icon; completion resets the icon and the bar. */
    static void assertPlayerControls(Activity player) {
        VideoView video = player.findViewById(R.id.video);
        assertTrue(video.isPlaying());
        assertEquals(R.drawable.pause, iconOf(player));
        assertEquals("00:00", ((TextView) player.findViewById(R.id.end_time)).getText().toString());
        player.findViewById(R.id.play_pause).performClick();
        assertFalse(video.isPlaying());
        assertEquals(R.drawable.play, iconOf(player));
        player.findViewById(R.id.play_pause).performClick();
        assertTrue(video.isPlaying());
        assertEquals(R.drawable.pause, iconOf(player));
        // The shadow VideoView never reaches the end by itself, so the completion listener is
        // called by hand; it is given a null player.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(R.drawable.play, iconOf(player));
        assertEquals(0, ((SeekBar) player.findViewById(R.id.player_seek)).getProgress());
    }

    static void assertBackCloses(Activity activity) {
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startScreenHidesItsCoverAfterTwoSecondsAndShowsTheBanner() {
        Activity start = launch();
        assertEquals(View.VISIBLE, start.findViewById(R.id.l1).getVisibility());
        assertEquals(View.VISIBLE, start.findViewById(R.id.avi).getVisibility());
        // Runs everything posted on the main looper within five seconds of fake time, so the start
        // screen's delayed task runs without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.INVISIBLE, start.findViewById(R.id.l1).getVisibility());
        assertEquals(View.INVISIBLE, start.findViewById(R.id.l2).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.avi).getVisibility());
        assertEquals(1, ((ViewGroup) start.findViewById(R.id.banner_container)).getChildCount());
        int w = start.getResources().getDisplayMetrics().widthPixels;
        // The button width scales from 1080-pixel artwork: on a 720-pixel-wide screen 720 * 746 /
        // 1080 = 497.33, and integer division gives 497.
        assertEquals(w * 746 / 1080, start.findViewById(R.id.my_video).getLayoutParams().width);
    }

    @Test
    public void bundledListShowsTheSixVideosAndBackReturns() {
        Bk_Video_Status_Video_List list = openBundledList();
        assertEquals(List.of(TITLES), rowTitles(list.findViewById(R.id.video_list)));
        assertBackCloses(list);
    }

    @Test
    public void savedListShowsTheFolderAndOpensTheTappedFile() throws Exception {
        File file = saved("Mine");
        Bk_Video_Status_My_Video_Play player = playSaved().get();
        Bk_Video_Status_My_Videos list = myVideosController.get();
        assertEquals(List.of("Mine"), rowTitles(list.findViewById(R.id.list)));
        assertEquals(file.getAbsolutePath(), player.getIntent().getStringExtra("path"));
        assertBackCloses(list);
    }

    @Test
    public void playsTheTappedBundledVideo() {
        ActivityController<Bk_Video_Status_Video_Play> controller = playBundled(2);
        Bk_Video_Status_Video_Play player = controller.get();
        VideoView video = player.findViewById(R.id.video);
        // Row 2 is the third title, so the player must have loaded that raw resource through an
        // android.resource URI.
        assertEquals("android.resource://" + player.getPackageName() + "/" + R.raw.horajputkachhora,
                shadowOf(video).getVideoPath());
        assertPlayerControls(player);
        assertBackCloses(player);
        // Pause, stop and destroy run in the order the system uses when the screen closes.
        controller.pause().stop().destroy();
        // Any seek-bar update still queued after destroy would keep running against an activity
        // that is gone.
        assertFalse(player.seekHandler.hasCallbacks(player.run));
    }

    @Test
    public void saveCopiesTheVideoAndOpensItAsSaved() throws Exception {
        Bk_Video_Status_Video_Play player = playBundled(0).get();
        player.findViewById(R.id.download).performClick();
        File file = new File(folder(), TITLES[0] + ".mp4");
        // Compares the whole copy byte for byte with the bundled resource, so a copy cut short
        // fails the test.
        try (InputStream raw = player.getResources().openRawResource(R.raw.chhorarajputana)) {
            assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(player).getNextStartedActivity();
        assertEquals(Bk_Video_Status_My_Video_Play.class.getName(), intent.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), intent.getStringExtra("path"));
        assertTrue(player.isFinishing());
        // Saving also closes the bundled list through its static mActivity, so going back does not
        // show a list that still has the saved title.
        assertTrue(Bk_Video_Status_Video_List.mActivity.isFinishing());
    }

    @Test
    public void playsTheSavedFileAndPausesWithTheScreen() throws Exception {
        File file = saved("Mine");
        ActivityController<Bk_Video_Status_My_Video_Play> controller = playSaved();
        Bk_Video_Status_My_Video_Play player = controller.get();
        VideoView video = player.findViewById(R.id.video);
        assertEquals(file.getAbsolutePath(), shadowOf(video).getVideoPath());
        assertPlayerControls(player);
        // Pausing the activity alone must stop the video and put back the play icon.
        controller.pause();
        assertFalse(video.isPlaying());
        assertEquals(R.drawable.play, iconOf(player));
        controller.stop().destroy();
        assertFalse(player.seekHandler.hasCallbacks(player.run));
    }

    @Test
    public void deleteAfterYesRemovesTheFileAndTheListRow() throws Exception {
        File file = saved("Mine");
        Bk_Video_Status_My_Video_Play player = playSaved().get();
        player.findViewById(R.id.delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the dialog's button posted, such as the delete and the toast, before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertEquals("Delete Succussfully", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
        // Pause then resume stands in for coming back to the list, which must scan the folder
        // again.
        myVideosController.pause().resume();
        assertEquals(0, ((ListView) myVideosController.get().findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void shareSendsTheFileThroughAChooser() throws Exception {
        File file = saved("Mine");
        Bk_Video_Status_My_Video_Play player = playSaved().get();
        player.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals(Uri.parse("file://" + file.getAbsolutePath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void bundledListLeavesOutSavedTitlesAndKeepsTheOrder() throws Exception {
        // Saving titles 1 and 3 leaves four of the six rows; the assertion below also fixes their
        // order as 0, 2, 4, 5.
        saved(TITLES[1]);
        saved(TITLES[3]);
        Bk_Video_Status_Video_List list = openBundledList();
        assertEquals(List.of(TITLES[0], TITLES[2], TITLES[4], TITLES[5]), rowTitles(list.findViewById(R.id.video_list)));
    }

    @Test
    public void savedListWithNoFolderIsEmptyAndRescansOnReturn() throws Exception {
        // No file has been saved yet, so the folder does not exist when the list opens.
        ListView list = openSavedList().findViewById(R.id.list);
        assertEquals(0, list.getAdapter().getCount());
        saved("Later");
        myVideosController.pause().resume();
        // The same ListView is read again, so the resume must refresh its adapter's data.
        assertEquals(List.of("Later"), rowTitles(list));
    }

    @Test
    public void deleteAnsweredNoKeepsTheFile() throws Exception {
        File file = saved("Mine");
        Bk_Video_Status_My_Video_Play player = playSaved().get();
        player.findViewById(R.id.delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(file.exists());
        // The negative button must close the dialog and leave the player open.
        assertFalse(dialog.isShowing());
        assertFalse(player.isFinishing());
    }

    @Test
    public void saveThatCannotWriteShowsTheErrorAndStaysOnThePlayer() throws Exception {
        // A plain file where the folder should be makes the copy fail.
        Files.write(folder().toPath(), new byte[]{1});
        Bk_Video_Status_Video_Play player = playBundled(0).get();
        player.findViewById(R.id.download).performClick();
        // Only the start of the message is fixed, because the rest comes from the exception that
        // made the copy fail.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Something went Wrong :"));
        assertFalse(player.isFinishing());
    }
}
