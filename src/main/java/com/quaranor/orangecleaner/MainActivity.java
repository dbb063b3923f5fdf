/*
 * Hosts every screen of the cleaner as a fragment swapped into one container, and acts as the
 * controller those fragments call back into to navigate, drive the toolbar and share the scanned
 * app list. On creation it picks the permissions screen or the scanning screen, then arms a
 * repeating notification alarm. Each screen method first gives the fragment this activity as its
 * controller, then commits a replace with or without a back-stack entry. Only entries added to the
 * back stack are undone by the back button. The toolbar's navigation button is routed through
 * toolbarAction, which fragments set through setToolbarAction.
 */
package com.quaranor.orangecleaner;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.quaranor.orangecleaner.classes.AppInfo;
import com.quaranor.orangecleaner.classes.Notifications;
import com.quaranor.orangecleaner.classes.Permissions;
import com.quaranor.orangecleaner.classes.Versions;
import com.quaranor.orangecleaner.dialogs.FeedbackDialog;
import com.quaranor.orangecleaner.fragments.BaseFragment;
import com.quaranor.orangecleaner.fragments.BoostingFragment;
import com.quaranor.orangecleaner.fragments.FinishFragment;
import com.quaranor.orangecleaner.fragments.MainScreenFragment;
import com.quaranor.orangecleaner.fragments.PermissionsFragment;
import com.quaranor.orangecleaner.fragments.ResultsFragment;
import com.quaranor.orangecleaner.fragments.SafelistAddFragment;
import com.quaranor.orangecleaner.fragments.SafelistFragment;
import com.quaranor.orangecleaner.fragments.ScanningFragment;
import com.quaranor.orangecleaner.interfaces.AppController;
import com.quaranor.orangecleaner.interfaces.FeedbackDialogListener;
import com.quaranor.orangecleaner.services.NotificationService;

import java.util.List;

@SuppressWarnings("ConstantConditions")
public class MainActivity extends AppCompatActivity implements AppController, FeedbackDialogListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Storage write is the only runtime permission requested; it goes out with request code 0,
     * which onRequestPermissionsResult matches.
     */
    private static final String[] PERMISSIONS = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
    private View container;
    private Toolbar toolbar;
    /**
     * Decides what the toolbar navigation (home) button does in onOptionsItemSelected.
     */
    private AppController.ToolbarAction toolbarAction;
    /**
     * Shared between fragments through getAppList and setAppList; null until some fragment stores
     * a list.
     */
    private List<AppInfo> appList;
    /**
     * Kept together with giftAd so onDestroy can dismiss the latest gift request; each showGiftAd
     * call overwrites both.
     */
    private ProgressDialog giftDialog;
    private InterstitialAd giftAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.menu_main_screen);
        container = findViewById(R.id.container);

        // Cleared before the toolbar becomes the action bar, so no navigation button shows until a
        // fragment calls setToolbarAction.
        toolbar.setNavigationIcon(null);
        setSupportActionBar(toolbar);
        // After recreation every restored back-stack entry is popped before checkPermissions
        // replaces the container, so the flow restarts rather than stacking on old screens.
        if (savedInstanceState != null)
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        checkPermissions();
        scheduleNotifications();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Log.d(TAG, "onOptionsItemSelected: " + item.getItemId());

        int id = item.getItemId();
        // android.R.id.home is the toolbar navigation button; its meaning depends on the current
        // toolbarAction.
        if (id == android.R.id.home) {

            switch (toolbarAction) {
                case OPTIONS:
                    showPopupMenu(toolbar);
                    return true;
                case BACK:
                    onBackPressed();
                    return true;
                // NONE still consumes the click so the superclass does not handle it.
                case NONE:
                default:
                    return true;
            }

        } else if (id == R.id.action_gift) {
            showGiftAd();
            return true;
        } else if (id == R.id.action_safelist) {
            showSafelist();
            return true;
        } else if (id == R.id.action_rate_us) {
            rateUs();
            return true;
        } else if (id == R.id.action_feedback) {
            showFeedback();
            return true;
        } else if (id == R.id.action_remove_ads) {
            removeAds();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            // Code 0 matches requestStoragePermission; only a single granted result advances to
            // scanning, and a denial leaves the current screen in place.
            case 0: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showScanning();
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void navigateBack() {
        onBackPressed();
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void setToolbarVisible(boolean visible) {
        toolbar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setToolbarAction(ToolbarAction action) {

        if (getSupportActionBar() != null) {

            // Home-as-up is what makes the navigation button report android.R.id.home to
            // onOptionsItemSelected.
            getSupportActionBar().setDisplayHomeAsUpEnabled(action != AppController.ToolbarAction.NONE);

            if (action != AppController.ToolbarAction.NONE) {
                if (action == AppController.ToolbarAction.OPTIONS) {
                    toolbar.setNavigationIcon(R.drawable.ic_menu);
                } else {
                    toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
                }
            }

        }

        // Stored even when there is no action bar, so onOptionsItemSelected always sees the latest
        // choice.
        this.toolbarAction = action;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setToolbarElevation(float elevation) {
        // Toolbar elevation only exists from Lollipop on; older versions ignore the request.
        if (Versions.isLollipopOrHigher()) {
            toolbar.setElevation(elevation);
        }
    }

    @Override
    public void showTitle(String title) {
        toolbar.setTitle(title);
    }

    @Override
    public void showSubtitle(String subtitle) {
        toolbar.setSubtitle(subtitle);
    }

    @Override
    public void showMainScreen(int freeMemoryPercent) {
        Log.d(TAG, "showMainScreen: " + freeMemoryPercent);
        MainScreenFragment fragment = MainScreenFragment.newInstance(freeMemoryPercent);
        attachFragment(fragment);
        // Replaced without a back-stack entry, so back from the main screen leaves the activity.
        replaceFragment(fragment);
    }

    public void showGiftAd() {

        // Shown until the ad either loads or fails, and dismissed in both cases or when the activity
        // is destroyed first.
        final ProgressDialog progressDialog = giftDialog = new ProgressDialog(this, R.style.StyledDialog);
        progressDialog.setMessage(getString(R.string.getting_gift));
        progressDialog.show();

        // The ad placement id comes from a string resource; the listener shows the ad only once it
        // has loaded.
        final InterstitialAd interstitialAd = giftAd = new InterstitialAd(this, getString(R.string.gift_ad));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // On failure the dialog closes and no ad is shown.
                progressDialog.dismiss();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                progressDialog.dismiss();
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        interstitialAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        // A pending ad would answer into this dead window and keep it alive.
        if (giftAd != null) {
            giftAd.destroy();
        }
        if (giftDialog != null) {
            giftDialog.dismiss();
        }
        super.onDestroy();
    }

    public void showSafelist() {
        SafelistFragment fragment = SafelistFragment.newInstance();
        attachFragment(fragment);
        // Added to the back stack so back returns to the screen that opened the safelist.
        replaceFragmentWithBackStack(fragment);
    }

    @Override
    public void showSafelistAdd() {
        SafelistAddFragment fragment = SafelistAddFragment.newInstance();
        attachFragment(fragment);
        replaceFragmentWithBackStack(fragment);
    }

    @Override
    public void showBoosting(int startPercent) {
        BoostingFragment fragment = BoostingFragment.newInstance(startPercent);
        attachFragment(fragment);
        replaceFragment(fragment);
    }

    @Override
    public void showResults(long totalBytesCleared, int fasterPercent) {
        FinishFragment fragment = FinishFragment.newInstance();
        attachFragment(fragment);
        // The finish screen replaces without a back-stack entry, then results go on top with one,
        // so back from results reveals the finish screen rather than an earlier screen.
        replaceFragment(fragment);

        ResultsFragment resultsFragment = ResultsFragment.newInstance(totalBytesCleared, fasterPercent);
        attachFragment(resultsFragment);
        replaceFragmentWithBackStack(resultsFragment);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void requestStoragePermission() {
        // Request code 0 ties the answer to the case 0 branch of onRequestPermissionsResult.
        requestPermissions(PERMISSIONS, 0);
    }

    @Override
    public void rateUs() {
        // The Play Store URL is a format string filled with this app's package name.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.google_play_url, getPackageName()))));
    }

    public void removeAds() {
        // Same pattern as rateUs, but pointing at the separate pro listing.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.google_play_pro_url, getPackageName()))));
    }

    public void showFeedback() {
        FeedbackDialog dialog = new FeedbackDialog();
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public List<AppInfo> getAppList() {
        return appList;
    }

    @Override
    public void setAppList(List<AppInfo> appList) {
        Log.d(TAG, "setAppList: ");
        this.appList = appList;
    }

    @Override
    public void sendFeedbackEmail(String emailAddress, String subject, String text) {

        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, String.format("%s:\n%s", emailAddress, text));
        sendIntent.setData(Uri.parse(getString(R.string.feedback_email)));
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // With no mail app installed the start throws ActivityNotFoundException, answered with a
        // short toast.
        try {
            startActivity(sendIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.no_email_clients, Toast.LENGTH_SHORT).show();
        }
    }

    private void checkPermissions() {

        // Below Marshmallow the permission is granted at install, so scanning starts directly;
        // otherwise missing write access shows the permissions screen first.
        if (!Permissions.canWriteExternalStorage(this) && Versions.isMarshmallowOrHigher()) {
            showPermissions();
        } else {
            showScanning();
        }
    }

    private void showPermissions() {
        PermissionsFragment fragment = PermissionsFragment.newInstance();
        attachFragment(fragment);
        replaceFragment(fragment);
    }

    private void showScanning() {
        ScanningFragment fragment = ScanningFragment.newInstance();
        attachFragment(fragment);
        replaceFragment(fragment);
    }

    private void showPopupMenu(View view) {

        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.inflate(R.menu.menu_main_screen_popup);
        // The remove-ads item is forced visible whatever its state in the menu resource.
        popupMenu.getMenu().findItem(R.id.action_remove_ads).setVisible(true);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Popup clicks reuse the toolbar handler, so both menus share one dispatch by item
                // id.
                return onOptionsItemSelected(item);
            }
        });

        popupMenu.show();
    }

    @SuppressLint("WrongConstant")
    private void scheduleNotifications() {
        // Any notification already showing is cleared on each launch before the alarm is re-armed.
        Notifications.cancelNotification(this);

        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getApplicationContext(), NotificationService.class);
        // FLAG_CANCEL_CURRENT with request code 7 cancels any earlier pending intent of the same
        // request before a new one is made.
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 7, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // First fires about a day from now, then roughly every two days; RTC does not wake the
        // device, so a due alarm waits until it is awake.
        am.setInexactRepeating(AlarmManager.RTC,
                AlarmManager.INTERVAL_DAY + System.currentTimeMillis(),
                AlarmManager.INTERVAL_DAY * 2,
                pendingIntent);
    }

    private void attachFragment(BaseFragment fragment) {
        // Must run before each commit so the fragment has its controller when it starts.
        fragment.setController(this);
    }

    private void replaceFragment(BaseFragment fragment) {
        // commitAllowingStateLoss lets screens change even after state is saved, at the cost of
        // that change being lost if the activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    private void replaceFragmentWithBackStack(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commitAllowingStateLoss();
    }
}
