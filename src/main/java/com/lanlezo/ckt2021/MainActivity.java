/*
 * Runs the main screen: onCreate shows HomeFragment in the content container, starts the ad SDKs,
 * preloads an interstitial and, two seconds later, starts the layout's banner. Bottom bar
 * selections then swap the fragment in R.id.content and show the forMoPub container only on the
 * home tab. Any non-home selection may also show the interstitial and write lastTimeQC or mayMan
 * under the signed-in user's node in users_new. The adView field is shared by the delayed task and
 * onDestroy, which releases whichever banner it holds at that point.
 */
package com.lanlezo.ckt2021;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.lanlezo.ckt2021.databinding.ActivityMainBinding;

import java.util.Random;

import me.ibrahimsn.lib.OnItemSelectedListener;

public class MainActivity extends AppCompatActivity {
    ActivityMainBinding binding;
    MaxInterstitialAd interstitialAd;
    /**
     * Both references are built when the activity object is constructed; usersRef children are
     * keyed by the Firebase Auth uid, as in the writes below.
     */
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    DatabaseReference usersRef = database.getReference("users_new");
    /**
     * Holds the banner built in onCreate until the delayed task swaps in the layout's maxAdView;
     * onDestroy releases whichever one it holds.
     */
    private MaxAdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content, new HomeFragment());
        fragmentTransaction.commit();
        AudienceNetworkAds.initialize(this);
        // The mediation provider is set on the SDK instance before initializeSdk is called.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        // The init callback is empty, so the ad loads below start without waiting for
        // initialization to finish.
        AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
            }
        } );
        interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", this);
        // Preloaded here so isReady can already be true when a tab is first selected.
        interstitialAd.loadAd();
        adView = new MaxAdView("YOUR_BANNER_AD_UNIT_ID", this);
        // The Handler binds to the looper of the thread running onCreate, the main thread, so the
        // runnable runs there about 2000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The activity may have been destroyed within those two seconds; returning avoids
                // loading an ad into a finished screen.
                if (isDestroyed()) return;
                // Releases the banner created in code before the field is pointed at the view from
                // the layout.
                adView.destroy();
                adView = findViewById(R.id.maxAdView);
                adView.loadAd();
                adView.startAutoRefresh();
            }
        }, 2000);
        binding.bottomBar.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public boolean onItemSelect(int i) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Leaving the home tab occasionally shows an interstitial and may set the lucky flag
                if (i != 0) {
                    // nextInt(7) yields 0 to 6, so this branch runs on about one non-home
                    // selection in seven.
                    if (new Random().nextInt(7) == 0) {
                        if (interstitialAd.isReady()) {
                            interstitialAd.showAd();
                            // Starts loading the next interstitial right after showing this one,
                            // so a later selection can find it ready.
                            interstitialAd.loadAd();
                            Toast.makeText(MainActivity.this, "Cám ơn bạn đã xem QC! Bạn đã tích lũy cơ hội nhận quà.", Toast.LENGTH_LONG).show();
                            // ServerValue.TIMESTAMP makes the database write its own server time
                            // rather than the device clock.
                            usersRef.child(FirebaseAuth.getInstance().getUid()).child("lastTimeQC").setValue(ServerValue.TIMESTAMP);
                        }
                        // Nested inside the one-in-seven branch and independent of whether an ad
                        // was ready, so mayMan is set on about 1/7 × 1/10 = 1 in 70 non-home
                        // selections.
                        if (new Random().nextInt(10) == 4) {
                            usersRef.child(FirebaseAuth.getInstance().getUid()).child("mayMan").setValue(1);
                        }
                    }
                }
                // Index 0 is home, 1 wallet, 2 profile and 3 an external link; any other index
                // changes nothing.
                switch (i) {
                    case 0:
                        fragmentTransaction.replace(R.id.content, new HomeFragment());
                        fragmentTransaction.commit();
                        binding.forMoPub.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        fragmentTransaction.replace(R.id.content, new WalletFragment());
                        fragmentTransaction.commit();
                        binding.forMoPub.setVisibility(View.GONE);
                        break;
                    case 2:
                        binding.forMoPub.setVisibility(View.GONE);
                        fragmentTransaction.replace(R.id.content, new ProfileFragment());
                        fragmentTransaction.commit();
                        break;
                    case 3:
                        // Opens the link in another app via ACTION_VIEW; the committed transaction
                        // holds no operations, so the current fragment and the forMoPub visibility
                        // stay as they were.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://community.example/group")));
                        fragmentTransaction.commit();
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the wallet item is handled here, with a toast; every item still goes on to the
        // superclass.
        if (item.getItemId() == R.id.wallet) {
            Toast.makeText(this, "wallet is clicked.", Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Releases the banner currently in adView: the code-built one, or the layout's once the
        // delayed task has run.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    // Back navigation is disabled on the main screen
    @Override
    public void onBackPressed() {

    }
}
