/*
 * Robolectric tests of the file vault: it is reached from the app lock home's drawer after the
 * storage permission, then run through its four boxes (pictures, videos, audio, files), each box's
 * list screen and its picker. setUp points shared storage at a folder under target, registers
 * MediaStoreProvider under the media authority so the app's MediaStore calls reach an in-memory
 * SQLite database, and runs AsyncTasks inline. put() writes a file and its media row. openBox(),
 * pick() and hide() walk the screens, with start() building whichever activity was started last.
 * The tests then check that files become hidden ".name.lock" files, that media rows go and come
 * back, and what the lists show. The vault field keeps the latest vault home so tests can resume
 * it to refresh its counts.
 */
package com.pribetix.filevault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.msmobile.filevault.R;
import com.pribetix.applock.AppStart;
import com.pribetix.applock.ui.home.HomeActivity;
import com.pribetix.filevault.data.GroupImage;
import com.pribetix.filevault.data.GroupImageDao.DaoMaster;
import com.pribetix.filevault.files.activity.AudioHideActivity;
import com.pribetix.filevault.files.activity.AudioPreViewActivity;
import com.pribetix.filevault.files.activity.FileHideActivity;
import com.pribetix.filevault.files.activity.FilePreViewActivity;
import com.pribetix.filevault.files.activity.PicHideActivity;
import com.pribetix.filevault.files.activity.PicPreViewActivity;
import com.pribetix.filevault.files.activity.VideoHideActivity;
import com.pribetix.filevault.files.activity.VideoPreViewActivity;
import com.pribetix.filevault.ui.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The file vault as a user runs it: drawer → storage permission → vault home → a box's list → its picker, on files
 * put in shared storage and rows in the media store (MediaStoreProvider plays the device's media provider).
 */
@RunWith(RobolectricTestRunner.class)
public class VaultTest {

    /**
     * The external content URIs have paths such as external/images/media, so MediaStoreProvider
     * names the table from the second and third segments, for example images_media.
     */
    static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    static final Uri VIDEOS = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    static final Uri AUDIO = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    /**
     * Absolute, so the paths stored in media rows match the paths compared with second.getPath().
     */
    final File storage = new File("target/vault-storage").getAbsoluteFile();
    /**
     * Set by openBox(), so that a test can pause and resume the vault home of its current box.
     */
    ActivityController<MainActivity> vault;

    @Before
    public void setUp() {
        ShadowEnvironment.setIsExternalStorageEmulated(true); // a phone's shared storage
        // "media" is MediaStore's authority, so the app's media queries, inserts and deletes land
        // in this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the screens' AsyncTasks finish before the next step
        // One shared-storage folder for every test, as on a phone: FileProvider keeps the first root it sees.
        clear(storage);
        // Shared storage is set after the folder is cleared; the vault creates its own folders
        // under it when it opens.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
    }

    static void clear(File file) {
        // listFiles is null for a plain file or a missing path, so then only that path is deleted;
        // children go first so each directory is empty when it is deleted.
        File[] inside = file.listFiles();
        if (inside != null) for (File f : inside) clear(f);
        file.delete();
    }

    @Test
    public void drawerItemAfterStorageGrantOpensVaultHomeWithItsFourBoxes() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Drawer item 12 first asks for write access to external storage.
        home.findViewById(com.pribetix.applock.R.id.tv_menu_item12).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Permission results are not delivered in Robolectric, so the test grants the permission
        // and calls the callback with request code 1 itself.
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Activity vault = start(home).get();
        assertTrue(vault instanceof MainActivity);
        // A new vault shows four boxes, each "0 hidden".
        assertEquals(Arrays.asList("Back", "File Vault", "Pictures", "0 hidden", "Videos", "0 hidden", "Audio",
                "0 hidden", "Files", "0 hidden"), texts(vault));
        // Opening the vault creates its applock/hidefile folder in shared storage.
        assertTrue(new File(storage, "applock/hidefile").exists());
        Class<?>[] screens = {PicHideActivity.class, VideoHideActivity.class, AudioHideActivity.class, FileHideActivity.class};
        for (int i = 0; i < 4; i++) {
            ((ViewGroup) vault.findViewById(R.id.vault_box_list)).getChildAt(i).performClick();
            // Box i starts the matching hide activity: pictures, videos, audio, files.
            assertEquals(screens[i].getName(), shadowOf(vault).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void picturesAreHiddenListedViewedDeletedAndUnhidden() throws Exception {
        // kept.png is the device's picture that stays visible; a and b sit at picker positions 1
        // and 2.
        put("DCIM/kept.png", IMAGES, "image/png");
        File a = put("DCIM/a.png", IMAGES, "image/png"), b = put("DCIM/b.png", IMAGES, "image/png");
        ActivityController<?> list = openBox(0);
        assertEquals(Arrays.asList("Back", "Hidden pictures", "No hidden pictures yet", "Add pictures"), texts(list.get()));
        hide(list, pick(list, PicPreViewActivity.class, 1, 2));
        // Hiding renames a to .a.png.lock in its own folder and removes its media row, leaving
        // only kept.png's row.
        assertFalse(a.exists());
        assertTrue(new File(storage, "DCIM/.a.png.lock").exists());
        assertEquals(1, rows(IMAGES));
        assertEquals(2, count(list.get()));
        // A list cell shows the hidden file's picture, the 4-pixel PNG that put() writes.
        assertTrue(showsPicture(item(list.get(), 0).findViewById(R.id.img_pre_preview)));
        tap(list.get(), 1);
        // Tapping position 1 opens the preview pager on that same item.
        ViewPager pager = start(list.get()).get().findViewById(R.id.photo_preview_pager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(showsPicture(pager.getChildAt(0)));
        pager.setCurrentItem(0);
        assertEquals(2, pager.getAdapter().getCount());
        // The vault home reloads on resume and counts the two hidden pictures.
        vault.pause().resume();
        assertTrue(texts(vault.get()).containsAll(Arrays.asList("Pictures", "2 hidden")));
        deleteFirstUnhideSecond(list.get(), a, b, IMAGES);
    }

    @Test
    public void folderCellOpensItsGroupToHideInAndDoesNotCountInThePictureIndex() throws Exception {
        put("DCIM/a.png", IMAGES, "image/png");
        put("DCIM/b.png", IMAGES, "image/png");
        ActivityController<?> list = openBox(0);
        // A folder left in the vault's database: the app reads folders but makes none.
        new DaoMaster(new DaoMaster.DevOpenHelper(list.get(), MyConstants.getAppLockPath(list.get(), "groupimage"), null)
                .getWritableDatabase()).newSession().getGroupImageDao().insert(new GroupImage(null, -1, "Trip", 0L));
        hide(list, pick(list, PicPreViewActivity.class, 0, 1));
        // The folder from the database plus the two hidden pictures.
        assertEquals(3, count(list.get()));
        recycled(list.get(), 1, 0).performLongClick(); // a picture's cell reused for the folder
        // A long press on the reused cell opens no edit mode, so the "Unhide" bar does not appear.
        assertFalse(texts(list.get()).contains("Unhide"));
        tap(list.get(), 2);
        // Position 2 is the second picture; the extra id 1 is its index among the pictures, with
        // the folder at position 0 not counted.
        assertEquals(1, shadowOf(list.get()).getNextStartedActivity().getIntExtra("id", -1));
        tap(list.get(), 0);
        // Tapping the folder enters it, and it is empty.
        assertEquals(0, count(list.get()));
        put("DCIM/c.png", IMAGES, "image/png");
        hide(list, pick(list, PicPreViewActivity.class, 0));
        // A picture hidden while inside the folder goes into it; back shows the top level again
        // with 3 entries, and a second back finishes the screen.
        assertEquals(1, count(list.get()));
        list.get().onBackPressed();
        assertEquals(3, count(list.get()));
        list.get().onBackPressed();
        assertTrue(list.get().isFinishing());
    }

    @Test
    public void videosAreHiddenListedOpenedUnhiddenAndDeleted() throws Exception {
        put("Movies/kept.mp4", VIDEOS, "video/mp4");
        File a = put("Movies/a.mp4", VIDEOS, "video/mp4"), b = put("Movies/b.mp4", VIDEOS, "video/mp4");
        ActivityController<?> list = openBox(1);
        ActivityController<?> picker = pick(list, VideoPreViewActivity.class, 1, 2);
        // The video picker lists the device's videos by file name.
        assertTrue(texts(picker.get()).containsAll(Arrays.asList("Choose videos to hide", "kept.mp4", "a.mp4", "b.mp4")));
        hide(list, picker);
        assertEquals(1, rows(VIDEOS));
        // Rows in the videos list show the hidden files' original names.
        assertTrue(texts(list.get()).containsAll(Arrays.asList("Hidden videos", "a.mp4", "b.mp4")));
        assertOpens(list.get(), "video/mp4");
        deleteFirstUnhideSecond(list.get(), a, b, VIDEOS);
    }

    @Test
    public void audioIsHiddenListedOpenedRestoredAndDeleted() throws Exception {
        put("Music/kept.mp3", AUDIO, "audio/mpeg");
        File a = put("Music/a.mp3", AUDIO, "audio/mpeg"), b = put("Music/b.mp3", AUDIO, "audio/mpeg");
        ActivityController<?> list = openBox(2);
        hide(list, pick(list, AudioPreViewActivity.class, 1, 2));
        assertEquals(1, rows(AUDIO));
        assertTrue(texts(list.get()).containsAll(Arrays.asList("Hidden audio", "a.mp3", "b.mp3")));
        assertOpens(list.get(), "audio/mpeg");
        deleteFirstUnhideSecond(list.get(), a, b, AUDIO);
    }

    @Test
    public void filesAreChosenInAFolderBrowserHiddenListedOpenedUnhiddenAndDeleted() throws Exception {
        // Plain files have no media table, and Docs/Old is an empty folder to browse into.
        File a = put("Docs/a.txt", null, null), b = put("Docs/b.txt", null, null);
        new File(storage, "Docs/Old").mkdirs();
        ActivityController<?> list = openBox(3);
        ActivityController<?> browser = pick(list, FilePreViewActivity.class);
        Activity picker = browser.get();
        // The browser starts at the storage root; inside Docs it lists the folder first and then
        // the files by name.
        tap(picker, at(picker, "Docs"));
        assertEquals(Arrays.asList("Old", "a.txt", "b.txt"), names(picker));
        tap(picker, at(picker, "Old"));
        assertEquals(0, count(picker));
        // Back leaves Old for Docs, and a second back returns to the root without closing the
        // picker.
        picker.findViewById(R.id.btn_back).performClick();
        assertEquals(Arrays.asList("Old", "a.txt", "b.txt"), names(picker));
        picker.findViewById(R.id.btn_back).performClick();
        assertFalse(picker.isFinishing());
        assertTrue(names(picker).contains("Docs"));
        tap(picker, at(picker, "Docs"));
        // Hide with nothing ticked keeps the picker open; ticking all then hides both files.
        picker.findViewById(R.id.preview_btn_hide).performClick();
        assertFalse(picker.isFinishing());
        picker.findViewById(R.id.item_file_checkbox_all).performClick();
        hide(list, browser);
        // Only files are hidden; the Old folder stays where it was.
        assertTrue(new File(storage, "Docs/Old").isDirectory());
        assertTrue(new File(storage, "Docs/.b.txt.lock").exists());
        assertEquals(Arrays.asList("a.txt", "b.txt"), names(list.get()));
        assertOpens(list.get(), "text/plain");
        deleteFirstUnhideSecond(list.get(), a, b, null);
    }

    @Test
    public void aFolderRowInARecycledItemRowShowsAndDoesOnlyWhatTheFolderDoes() throws Exception {
        // Boxes 1 to 3 keep folders in SQLite databases named group plus the kind, with a GROUP_
        // plus KIND table, for example groupvideo with GROUP_VIDEO.
        for (int box = 1; box <= 3; box++) {
            ActivityController<?> list = hidden(box);
            String kind = KINDS[box];
            SQLiteDatabase.openDatabase(MyConstants.getAppLockPath(list.get(), "group" + kind.toLowerCase()), null, 0)
                    .execSQL("INSERT INTO GROUP_" + kind + " (PARENT_ID, NAME) VALUES (-1, 'Trip')");
            // The list reloads on resume and then shows the inserted folder next to the hidden
            // item.
            list.pause().resume();
            Activity a = list.get();
            View row = recycled(a, 1, 0); // the hidden item's row reused for the folder
            row.performLongClick();
            assertFalse(texts(a).contains("Unhide"));
            // A folder row shows no detail text, even in a view that showed the item before.
            assertEquals("", ((TextView) row.findViewById(R.id.tv_detail)).getText().toString());
            hold(a, 1); // edit mode, the item ticked
            row = recycled(a, 1, 0);
            // After binding, the checkbox shows the folder's own state, unticked, and a click
            // ticks it.
            CheckBox tick = row.findViewById(R.id.item_file_checkbox);
            assertFalse(tick.isChecked());
            row.performClick();
            assertTrue(tick.isChecked());
        }
    }

    @Test
    public void unhideThatCannotPutTheFileBackKeepsItHidden() throws Exception {
        for (int box = 0; box <= 3; box++) {
            ActivityController<?> list = hidden(box);
            // A directory now occupies the original path, so the file cannot be renamed back; it
            // stays listed, and no media row is added again.
            assertTrue(new File(storage, NAMES[box]).mkdir()); // a folder now has the file's name
            hold(list.get(), 0);
            list.get().findViewById(R.id.hide_btn_restore).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(1, count(list.get()));
            if (TABLES[box] != null) assertEquals(0, rows(TABLES[box]));
        }
    }

    @Test
    public void aHiddenFileGoneFromItsFolderLeavesTheNewFileOfItsName() throws Exception {
        ActivityController<?> list = hidden(3);
        // The hidden copy of a.txt is removed, and a new file takes its original name.
        assertTrue(new File(storage, "Docs/.a.txt.lock").delete()); // removed outside the vault
        File a = put(NAMES[3], null, null);
        list.pause().resume(); // still lists the row, and drops it on a thread of its own
        // Time for the list's own thread to drop the missing row.
        Thread.sleep(200);
        assertTrue(a.exists());
        hold(list.get(), 0);
        list.get().findViewById(R.id.hide_btn_delete).performClick();
        // Deleting the vanished entry leaves the new file of the same name untouched.
        assertTrue(a.exists());
        assertEquals(0, count(list.get()));
    }

    /**
     * Indexed by box 0 to 3; the files box has no media table and no MIME type.
     */
    static final String[] KINDS = {"IMAGE", "VIDEO", "AUDIO", "FILE"};
    static final String[] NAMES = {"DCIM/a.png", "Movies/a.mp4", "Music/a.mp3", "Docs/a.txt"};
    static final Uri[] TABLES = {IMAGES, VIDEOS, AUDIO, null};
    static final String[] MIMES = {"image/png", "video/mp4", "audio/mpeg", null};

    /** Box i's list screen after its one file NAMES[i] is put in storage and hidden through the box's picker. */
    ActivityController<?> hidden(int i) throws Exception {
        // The one file of box i; for the files box the picker must first go into Docs before
        // position 0 is that file.
        put(NAMES[i], TABLES[i], MIMES[i]);
        ActivityController<?> list = openBox(i);
        list.get().findViewById(R.id.hide_btn_add).performClick();
        ActivityController<?> picker = start(list.get());
        if (TABLES[i] == null) tap(picker.get(), at(picker.get(), "Docs"));
        tap(picker.get(), 0);
        hide(list, picker);
        assertEquals(1, count(list.get()));
        return list;
    }

    /** Opens the picker from the list screen and taps the given positions. */
    static ActivityController<?> pick(ActivityController<?> list, Class<?> picker, int... positions) {
        // Asserts that the add button leads to the expected picker class before tapping.
        list.get().findViewById(R.id.hide_btn_add).performClick();
        ActivityController<?> controller = start(list.get());
        assertEquals(picker, controller.get().getClass());
        for (int position : positions) tap(controller.get(), position);
        return controller;
    }

    /** Hide in the picker: it closes, and the list screen shows again. */
    static void hide(ActivityController<?> list, ActivityController<?> picker) {
        // The list is paused while the picker is torn down and then resumed, in the order the
        // activities change on a device, so the list reloads in onResume.
        picker.get().findViewById(R.id.preview_btn_hide).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(picker.get().isFinishing());
        list.pause();
        picker.pause().stop().destroy();
        list.resume();
    }

    /** A tap on the first hidden row opens the hidden file in a viewer of its type, through the vault's provider. */
    static void assertOpens(Activity list, String mime) {
        tap(list, 0);
        // Opens with ACTION_VIEW, the file's MIME type and a URI from the vault's content
        // provider.
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(mime, view.getType());
        assertEquals("com.pribetix.applock.vaultprovider", view.getData().getAuthority());
    }

    /**
     * Edit mode (long press) on the first item: delete removes it for good; then unhide puts the second back, in the
     * media table too. The device's other item (media id 1, as the first vault row's id) stays in the table.
     */
    void deleteFirstUnhideSecond(Activity list, File first, File second, Uri table) {
        hold(list, 0);
        list.findViewById(R.id.hide_btn_delete).performClick();
        assertFalse(first.exists());
        // Delete also removes the hidden .lock copy, so the file is gone for good.
        assertFalse(new File(first.getParent(), "." + first.getName() + ".lock").exists());
        assertEquals(1, count(list));
        hold(list, 0);
        assertTrue(texts(list).containsAll(Arrays.asList("Unhide", "Delete")));
        list.findViewById(R.id.hide_btn_restore).performClick();
        ShadowLooper.idleMainLooper();
        // Unhide renames the .lock file back to its original name.
        assertTrue(second.exists());
        assertFalse(new File(second.getParent(), "." + second.getName() + ".lock").exists());
        assertEquals(0, count(list));
        if (table == null) return;
        // Two rows: the kept one and the restored one, whose size and modification time are
        // checked by its path.
        assertEquals(2, rows(table));
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(table,
                new String[]{"_size", "date_modified"}, "_data=?", new String[]{second.getPath()}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(second.length(), c.getLong(0));
            assertEquals(second.lastModified() / 1000, c.getLong(1)); // seconds, as the media store keeps it
        }
    }

    /** Creates a file in shared storage and, as the media scanner does, its media-store row. */
    File put(String path, Uri table, String mime) throws Exception {
        File file = new File(storage, path);
        // Every file holds a 4×4 PNG whatever its extension; showsPicture looks for that width.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        if (table != null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getPath());
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            // The title is the name up to the first dot, for example "a" for "a.png".
            values.put(MediaStore.MediaColumns.TITLE, file.getName().replaceAll("\\..*", ""));
            values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
            values.put(MediaStore.MediaColumns.SIZE, file.length());
            // Goes through the content resolver to MediaStoreProvider.
            RuntimeEnvironment.getApplication().getContentResolver().insert(table, values);
        }
        return file;
    }

    int rows(Uri table) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(table, null, null, null, null)) {
            // Row count of the whole table, with no selection.
            return c.getCount();
        }
    }

    /** Vault home, then a tap on box i: its list screen. */
    ActivityController<?> openBox(int i) {
        // A new vault home on each call, kept in the field for later resume checks.
        vault = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewGroup) vault.get().findViewById(R.id.vault_box_list)).getChildAt(i).performClick();
        return start(vault.get());
    }

    /** The activity that the given one started, shown. */
    @SuppressWarnings("unchecked")
    static ActivityController<?> start(Activity from) {
        // Takes the intent off the shadow's queue; assertNotNull fails the test when nothing was
        // started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        try {
            // Builds the activity named by the intent's component, with that intent, through
            // setup().
            return Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts the screen shows once it has drawn. */
    static List<String> texts(Activity a) {
        // 100 ms of looper time so posted layout and loads run before the texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return AppStart.texts(a);
    }

    static AdapterView<?> list(Activity a) {
        return a.findViewById(R.id.hide_view_list);
    }

    static int count(Activity a) {
        return list(a).getAdapter().getCount();
    }

    /** The row or cell at position as the list shows it. */
    static View item(Activity a, int position) {
        // A new view bound to position, not the one on screen, so it does not depend on scrolling
        // or layout.
        return list(a).getAdapter().getView(position, null, list(a));
    }

    /** The names the rows show. */
    static List<String> names(Activity a) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count(a); i++) {
            names.add(((TextView) item(a, i).findViewById(R.id.pre_preView_txt)).getText().toString());
        }
        return names;
    }

    /** The shown row at position from, bound to position to as the list does when it scrolls. */
    static View recycled(Activity a, int from, int to) {
        // The child views exist only after layout.
        texts(a); // laid out
        View row = list(a).getChildAt(from);
        // Binding the on-screen child at from to position to, with that child as the convert view.
        list(a).getAdapter().getView(to, row, list(a));
        return row;
    }

    static int at(Activity a, String name) {
        // -1 when no row shows that name.
        return names(a).indexOf(name);
    }

    /** Whether the image loader puts the 4-pixel test picture in the view (within 2 s). */
    static boolean showsPicture(View view) throws InterruptedException {
        // Up to 100 tries 20 ms apart, about 2 s; only a BitmapDrawable 4 pixels wide counts, so a
        // placeholder does not pass.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Drawable shown = ((ImageView) view).getDrawable();
            if (shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 4) return true;
            Thread.sleep(20);
        }
        return false;
    }

    static void tap(Activity a, int position) {
        item(a, position).performClick();
        // Runs the work the click posted before the test looks at the screen.
        ShadowLooper.idleMainLooper();
    }

    static void hold(Activity a, int position) {
        item(a, position).performLongClick();
        // The long press opens edit mode with the pressed item ticked.
        ShadowLooper.idleMainLooper();
    }

    /** The device's media provider for tests: one in-memory table per media path, as MediaStore answers them. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Created in onCreate and used for every query; its tables are created on first use.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // With a null path SQLiteDatabase.create makes an in-memory database.
            db = SQLiteDatabase.create(null);
            return true;
        }

        String table(Uri uri) {
            List<String> path = uri.getPathSegments();
            // For .../external/audio/media the table is audio_media; one table per media kind.
            String table = path.get(1) + "_" + path.get(2);
            // The columns cover those the three media kinds use; IF NOT EXISTS lets each call
            // reuse the table.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data, _display_name,"
                    + " title, album, artist, mime_type, duration, _size, date_added, date_modified, image_id, video_id)");
            return table;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return db.query(table(uri), projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the URI with the new row id appended; in a new table the first row gets id
            // 1.
            return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete(table(uri), selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update(table(uri), values, selection, args);
        }

        @Override
        public String getType(Uri uri) {
            // No MIME types are given for the media URIs.
            return null;
        }
    }
}
