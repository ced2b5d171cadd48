/*
 * Shows the signed-in user's NhiemVu list and a one-line summary of their stored items, with ads
 * placed around both. When the network check passes, onCreate sets up a rewarded ad and an
 * interstitial, binds an adapter to an empty list, then calls loadNhiemVu to fill that list once
 * from nhiemvu/<uid> and loadTuiDo(0) to build the summary from user_crops_new/<uid>. If the check
 * fails or setup throws, it opens MainActivity and finishes. loadTuiDo is also the adapter's
 * EventListener callback, and its argument picks which ad may be shown before the summary is
 * refreshed.
 */
package com.lanlezo.ckt2021;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.lanlezo.ckt2021.databinding.ActivityNhiemvuBinding;

import java.util.ArrayList;
import java.util.Random;

/**
 * Implements NhiemVuAdapter.EventListener through loadTuiDo, so the adapter created in onCreate
 * with this activity as its listener can trigger a refresh.
 */
public class NhiemVuActivity extends AppCompatActivity implements NhiemVuAdapter.EventListener {
    ActivityNhiemvuBinding binding;
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Each of these three roots is read or written only under the current Firebase Auth uid.
     */
    DatabaseReference nhiemvuRef = database.getReference("nhiemvu");
    DatabaseReference userCropsRef = database.getReference("user_crops_new");
    DatabaseReference usersRef = database.getReference("users_new");
    MaxInterstitialAd interstitialAd;
    private MaxRewardedAd rewardedAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNhiemvuBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Checked before any ad or database setup; on false the screen is left at once.
        if (InternetConnection.isNetworkConnected(this)) {
            try {
                Toast.makeText(this, "Đang tải danh sách NHIỆM VỤ, vui lòng chờ...", Toast.LENGTH_SHORT).show();
                AudienceNetworkAds.initialize(this);
                // The listener is attached before loadAd is called, so the reward callback is in
                // place whenever the ad is shown.
                rewardedAd = MaxRewardedAd.getInstance("YOUR_REWARDED_AD_UNIT_ID", this);
                rewardedAd.setListener(new MaxRewardedAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {

                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {

                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {

                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {

                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {

                    }

                    @Override
                    public void onRewardedVideoStarted(MaxAd ad) {

                    }

                    @Override
                    public void onRewardedVideoCompleted(MaxAd ad) {

                    }

                    @Override
                    public void onUserRewarded(MaxAd ad, MaxReward reward) {
                        // Half of the rewarded views grant two extra spins
                        if (new Random().nextInt(2) == 0) {
                            // ServerValue.increment adds 2 on the server atomically, so a
                            // concurrent update to spinTurns is not overwritten.
                            usersRef.child(FirebaseAuth.getInstance().getUid()).child("spinTurns").setValue(ServerValue.increment(2));
                            Toast.makeText(NhiemVuActivity.this, "Đã nhận thành công +2 lượt quay!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", this);
                interstitialAd.loadAd();
                rewardedAd.loadAd();
                // The same list object goes to the adapter and to loadNhiemVu, which refills it in
                // place; handing loadNhiemVu a different list would leave the adapter showing the
                // old one.
                ArrayList<NhiemVu> nhiemVuItemModels = new ArrayList<>();
                NhiemVuAdapter nhiemVuAdapter = new NhiemVuAdapter(this, nhiemVuItemModels, this);
                binding.nhiemVuList.setAdapter(nhiemVuAdapter);
                binding.nhiemVuList.setLayoutManager(new LinearLayoutManager(this));
                loadNhiemVu(nhiemVuItemModels, nhiemVuAdapter);
                // Argument 0 takes the interstitial path before the summary is built.
                loadTuiDo(0);
            } catch (Exception e) {
                e.printStackTrace();
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        } else {
            Toast.makeText(this, "Vui lòng kết nối internet để chơi game!", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Performs a single asynchronous read ordered by key, so onDataChange runs after this method
     * returns. The layout-manager and adapter calls at the end therefore run first, replacing the
     * linear layout with a one-column grid around the same adapter.
     */
    public void loadNhiemVu(final ArrayList<NhiemVu> nhiemVuItemModels, final RecyclerView.Adapter<?> nhiemVuAdapter) {
        nhiemvuRef.child(FirebaseAuth.getInstance().getUid()).orderByKey().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Clearing first keeps a repeated call from appending duplicate entries.
                nhiemVuItemModels.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    // Each child is mapped to NhiemVu; the child's key is not part of its value,
                    // so it is stored as the id separately.
                    NhiemVu nhiemVuItemModel = snapshot.getValue(NhiemVu.class);
                    nhiemVuItemModel.setNhiemVuId(snapshot.getKey());
                    nhiemVuItemModels.add(nhiemVuItemModel);
                }
                nhiemVuAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // On failure the list keeps its current contents, which are empty on the first
                // load.
                Toast.makeText(NhiemVuActivity.this, "Tải dữ liệu lỗi, vui lòng thử lại!", Toast.LENGTH_SHORT).show();
            }
        });
        binding.nhiemVuList.setLayoutManager(new GridLayoutManager(NhiemVuActivity.this, 1));
        binding.nhiemVuList.setAdapter(nhiemVuAdapter);
    }

    @Override
    public void loadTuiDo(int i) {
        if (i == 1) {
            if (new Random().nextInt(2) == 0) {
                if (rewardedAd.isReady()) {
                    // The spin reward arrives later through onUserRewarded, while lastTimeQC is
                    // stamped as soon as showing starts.
                    rewardedAd.showAd();
                    usersRef.child(FirebaseAuth.getInstance().getUid()).child("lastTimeQC").setValue(ServerValue.TIMESTAMP);
                }
            }
        }
        if (i == 0) {
            if (new Random().nextInt(6) == 0) {
                if (interstitialAd.isReady()) {
                    interstitialAd.showAd();
                    Toast.makeText(NhiemVuActivity.this, "Cám ơn bạn đã xem QC! Bạn đã tích lũy cơ hội nhận quà.", Toast.LENGTH_LONG).show();
                    usersRef.child(FirebaseAuth.getInstance().getUid()).child("lastTimeQC").setValue(ServerValue.TIMESTAMP);
                }
            }
        }
        userCropsRef.child(FirebaseAuth.getInstance().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // count tracks how many children have a positive number; entries at 0 or below are
                // left out of both the count and the text.
                int count = 0;
                String dangCoGi = "";
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    UserCrop userCrop = snapshot.getValue(UserCrop.class);
                    if (userCrop.getCropNumber() > 0) {
                        count += 1;
                        // Example: children with numbers 3 and 0 give count 1 and a text of "3 ",
                        // then the first item's name, then ". ". Each included entry ends with ".
                        // ".
                        dangCoGi += userCrop.getCropNumber() + " " + userCrop.getCropName(userCrop.getCropId()) + ". ";
                    }
                }
                // An empty or missing node also leaves count at 0 and shows the empty-storage
                // message.
                if (count == 0) {
                    binding.txtTrongKhoDangCoGi.setText("Bạn không có gì trong kho!");
                } else {
                    binding.txtTrongKhoDangCoGi.setText("Trong kho hàng, bạn đang có: " + dangCoGi);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
