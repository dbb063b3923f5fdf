/*
 * Sells one in-app product and shows either an upgrade panel or a premium panel, depending on
 * whether the product is owned. onCreate wires the views and back button, creates the
 * BillingProcessor and notes whether the com.android.vending entry is locked. The billing
 * callbacks then drive the screen: onBillingInitialized enables the purchase button and picks the
 * panel, onActivityResult hands purchase results back to the processor, and onProductPurchased or
 * onBillingError follows. Around a purchase the store app is unlocked and then locked again, with
 * each change saved and pushed to LockManager through reloadLockList. Back returns RESULT_OK only
 * after a purchase made in this session.
 */
package com.pribetix.applock.ui.upgrade_to_premium;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.pribetix.applock.LockManager;
import com.pribetix.applock.R;
import com.pribetix.applock.model.AppElement;
import com.pribetix.applock.ui.view.HeaderBar;
import com.pribetix.applock.util.PrefUtil;

public class UpgradeToVipActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    private static final String TAG = "UpgradeToVipActivity";

    HeaderBar headerBar;
    RelativeLayout premiumLayout;
    RelativeLayout upgradeLayout;

    /**
     * Created in onCreate and released in onDestroy; every purchase call and every purchase result
     * passes through it.
     */
    BillingProcessor billingProcessor;

    private boolean billingReady = false;
    /**
     * Set only by onProductPurchased, so a product that is already owned when billing starts still
     * yields RESULT_CANCELED from onBackPressed.
     */
    private boolean purchased = false;
    private String productId;

    AppElement playStoreApp;
    /**
     * Lock state of the store app, read once in onCreate. It stays false when no entry exists, and
     * that turns off every unlock and relock step below.
     */
    private boolean wasBlocked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        productId = getString(R.string.light_pass_product_id);

        setContentView(R.layout.activity_upgrade_to_premium);
        headerBar = findViewById(R.id.header_bar);
        premiumLayout = findViewById(R.id.premiumHolder);
        upgradeLayout = findViewById(R.id.upgradeHolder);

        headerBar.setListener(new HeaderBar.SimpleHeaderBarListener() {
            @Override
            public void onLeftButtonClick() {
                onBackPressed();
            }
        });

        findViewById(R.id.btnPurchase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before onBillingInitialized runs are ignored because billingReady starts false.
                if (billingReady) {
                    // Unlock the Play Store so the purchase flow is not blocked by the lock screen
                    if(wasBlocked && playStoreApp !=null) {
                        wasBlocked = true;
                        playStoreApp.setBlock(false);
                        playStoreApp.save();
                        LockManager.getInstance().reloadLockList();
                    }

                    // The outcome of this flow comes back through onActivityResult and then either
                    // onProductPurchased or onBillingError.
                    billingProcessor.purchase(UpgradeToVipActivity.this, productId);
                }
            }
        });

        String licenseKey = getString(R.string.licensing_key);
        billingProcessor = new BillingProcessor(this, licenseKey, this);

        playStoreApp = AppElement.findApp("com.android.vending");
        if(playStoreApp !=null) {
            wasBlocked = playStoreApp.isBlock();
            Log.d(TAG, "onCreate: " + wasBlocked);
        }
    }

    @Override
    public void onDestroy() {
        if (billingProcessor != null) {
            billingProcessor.release();
        }

        // The isBlock check skips the save when a purchase or error callback has already locked
        // the entry again.
        if (wasBlocked && playStoreApp != null && !playStoreApp.isBlock()) {
            playStoreApp.setBlock(true);
            playStoreApp.save();

            LockManager.getInstance().reloadLockList();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: ");
        // handleActivityResult returns true when the result belongs to the billing flow; any other
        // result goes to the superclass.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        Log.d(TAG, "onProductPurchased: ");
        // Purchases of any other product id are ignored, leaving the panels, the flag and the lock
        // state untouched.
        if (this.productId.equals(productId)) {
            purchased = true;

            upgradeLayout.setVisibility(View.GONE);
            premiumLayout.setVisibility(View.VISIBLE);

            // The flag is stored under the key PREMIUM only after the product id matched.
            PrefUtil.setBooleanPref(this, "PREMIUM", true);

            if(wasBlocked && playStoreApp !=null) {
                playStoreApp.setBlock(true);
                playStoreApp.save();
                LockManager.getInstance().reloadLockList();
            }
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
        Log.d(TAG, "onPurchaseHistoryRestored: ");

    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
        Log.d(TAG, "onBillingError: ");
        // A failed purchase locks the store app again, the same way a successful one does.
        if(wasBlocked && playStoreApp!=null) {
            playStoreApp.setBlock(true);
            playStoreApp.save();
            LockManager.getInstance().reloadLockList();
        }
    }

    @Override
    public void onBillingInitialized() {
        Log.d(TAG, "onBillingInitialized: ");
        // Enables the purchase button, then shows the premium layout when
        // billingProcessor.isPurchased(productId) is true and the upgrade layout otherwise.
        billingReady = true;

        if (billingProcessor.isPurchased(productId)) {
            premiumLayout.setVisibility(View.VISIBLE);
            upgradeLayout.setVisibility(View.GONE);
        } else {
            premiumLayout.setVisibility(View.GONE);
            upgradeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // RESULT_OK tells the caller that a purchase completed while this screen was open.
        if(purchased) {
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED, intent);
        }
        finish();
    }
}
