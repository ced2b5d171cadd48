/*
 * Runs a spin-the-wheel reward screen backed by Firebase Realtime Database records under
 * users_new/<uid>. Without a network connection it toasts and returns to MainActivity; otherwise
 * it loads a rewarded ad, builds an eight-slot wheel and reads the user's spin count. A spin press
 * picks a random slot only while the locally cached count soLuotQuay is above zero, and the
 * wheel's selection callback runs updateCash, which credits coins, decrements spinTurns and
 * rereads the user record. The fields user, soLuotQuay and cash are shared between these callbacks
 * and are refreshed only from asynchronous database reads.
 */
package com.lanlezo.ckt2021;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.lanlezo.ckt2021.SpinWheel.LuckyWheelView;
import com.lanlezo.ckt2021.SpinWheel.model.LuckyItem;
import com.lanlezo.ckt2021.databinding.ActivitySpinnerBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SpinnerActivity extends AppCompatActivity {
    /**
     * View binding inflated in onCreate; every UI access in the listeners goes through it, so it
     * must be set before setContentView and before any callback fires.
     */
    ActivitySpinnerBinding binding;
    private MaxRewardedAd rewardedAd;


    User user;
    long cash = 0; //tien thuong
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * All reads and writes below address a child of this node keyed by the signed-in user's id, so
     * a user is expected to be signed in when this screen opens.
     */
    DatabaseReference usersRef = database.getReference("users_new");
    int soLuotQuay = 0; //so luot quay

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySpinnerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //check kết nối mạng
        if (!InternetConnection.isNetworkConnected(SpinnerActivity.this)) {
            Toast.makeText(SpinnerActivity.this, "Vui lòng kết nối internet để chơi game!", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(SpinnerActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            //load adsReward
            AudienceNetworkAds.initialize(this);
            // Listener callbacks below are the only place rewards from this ad are granted;
            // loading starts further down, after the listener is attached.
            rewardedAd = MaxRewardedAd.getInstance("YOUR_AD_UNIT_ID", this);
            rewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {

                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {

                }

                @Override
                public void onRewardedVideoStarted(MaxAd ad) {

                }

                @Override
                public void onRewardedVideoCompleted(MaxAd ad) {

                }

                @Override
                public void onUserRewarded(MaxAd ad, MaxReward reward) {
                    // Rewarded ad was displayed and the user should receive the reward

                    Random rand = new Random();
                    // nextInt(11) yields 0 to 10, so only num == 10 grants the bonus: a 1-in-11
                    // chance per completed rewarded view.
                    int num = rand.nextInt(11);
                    if (num == 10) {
                        // A server-side increment adds 2 atomically rather than overwriting, so it
                        // does not depend on the locally cached soLuotQuay.
                        usersRef.child(FirebaseAuth.getInstance().getUid()).child("spinTurns").setValue(ServerValue.increment(2));
                        // Rereads the whole user record once so the label and soLuotQuay reflect
                        // the incremented spinTurns.
                        usersRef.child(FirebaseAuth.getInstance().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                user = snapshot.getValue(User.class);
                                binding.textViewSoLuotQuay.setText("Số lượt quay: " + user.getSpinTurns() + " lượt");
                                // spinTurns is read as a long and narrowed to int; only its sign
                                // matters for the spin button check.
                                soLuotQuay = (int) user.getSpinTurns();

                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {

                            }
                        });

                        Toast.makeText(SpinnerActivity.this, "Đã nhận thành công +2 lượt quay!", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            rewardedAd.loadAd();
            // Five seconds after loading starts, a coin flip decides whether an ad is shown at all
            // on this visit.
            new Handler().postDelayed(() -> {

                Random rand = new Random();
                // nextInt(2) returns 0 or 1, so an ad is attempted about half the time.
                int num = rand.nextInt(2);
                if (num == 1) {
                    if (rewardedAd.isReady()) {
                        rewardedAd.showAd();
                        // lastTimeQC is stamped with the server time when showAd is called, not
                        // when the ad actually finishes or pays out.
                        usersRef.child(FirebaseAuth.getInstance().getUid()).child("lastTimeQC").setValue(ServerValue.TIMESTAMP);
                    } else {
                        // If the first load is not ready yet, loading is retried and readiness is
                        // checked once more after another 5 seconds; if still not ready, no ad is
                        // shown and nothing is recorded.
                        rewardedAd.loadAd();
                        new Handler().postDelayed(() -> {
                            if (rewardedAd.isReady()) {
                                rewardedAd.showAd();
                                usersRef.child(FirebaseAuth.getInstance().getUid()).child("lastTimeQC").setValue(ServerValue.TIMESTAMP);
                            }
                        }, 5000);

                    }
                }

            }, 5000);


            //tao danh sach các ô for vòng quay
            List<LuckyItem> data = new ArrayList<>();
            //0
            LuckyItem luckyItem0 = new LuckyItem();
            // Slot order matters: the position in data is the index the wheel reports back, and
            // updateCash maps that same index to a coin amount matching this topText.
            luckyItem0.topText = "1";
            luckyItem0.secondaryText = "VND";
            luckyItem0.textColor = Color.parseColor("#212121");
            luckyItem0.color = Color.parseColor("#eceff1");
            data.add(luckyItem0);


            //1
            LuckyItem luckyItem1 = new LuckyItem();
            luckyItem1.topText = "2";
            luckyItem1.secondaryText = "VND";
            luckyItem1.color = Color.parseColor("#00cf00");
            luckyItem1.textColor = Color.parseColor("#ffffff");
            data.add(luckyItem1);

            //2
            LuckyItem luckyItem2 = new LuckyItem();
            luckyItem2.topText = "1";
            luckyItem2.secondaryText = "VND";
            luckyItem2.textColor = Color.parseColor("#212121");
            luckyItem2.color = Color.parseColor("#eceff1");
            data.add(luckyItem2);

            //3
            LuckyItem luckyItem3 = new LuckyItem();
            luckyItem3.topText = "4";
            luckyItem3.secondaryText = "VND";
            luckyItem3.color = Color.parseColor("#7f00d9");
            luckyItem3.textColor = Color.parseColor("#ffffff");
            data.add(luckyItem3);

            //4
            LuckyItem luckyItem4 = new LuckyItem();
            luckyItem4.topText = "2";
            luckyItem4.secondaryText = "VND";
            luckyItem4.textColor = Color.parseColor("#212121");
            luckyItem4.color = Color.parseColor("#eceff1");
            data.add(luckyItem4);

            //5
            LuckyItem luckyItem5 = new LuckyItem();
            luckyItem5.topText = "1";
            luckyItem5.secondaryText = "VND";
            luckyItem5.color = Color.parseColor("#dc0000");
            luckyItem5.textColor = Color.parseColor("#ffffff");
            data.add(luckyItem5);

            //6
            LuckyItem luckyItem6 = new LuckyItem();
            luckyItem6.topText = "1";
            luckyItem6.secondaryText = "VND";
            luckyItem6.textColor = Color.parseColor("#212121");
            luckyItem6.color = Color.parseColor("#eceff1");
            data.add(luckyItem6);

            //7
            LuckyItem luckyItem7 = new LuckyItem();
            luckyItem7.topText = "2";
            luckyItem7.secondaryText = "VND";
            luckyItem7.color = Color.parseColor("#008bff");
            luckyItem7.textColor = Color.parseColor("#ffffff");
            data.add(luckyItem7);

            // Exactly eight items are added, which the spin button's nextInt(8) and the 0 to 7
            // range in updateCash both rely on; adding or removing a slot means changing all three
            // places.
            binding.wheelview.setData(data); //set danh sách ô vào view
            binding.wheelview.setRound(2);

            //kiêm tra lượt quay của ng chơi
            new Handler().postDelayed(() -> {
                // The spin count is fetched after a 500 ms delay; until it arrives soLuotQuay
                // stays 0 and a spin press only shows the out-of-spins toast.
                usersRef.child(FirebaseAuth.getInstance().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        user = snapshot.getValue(User.class);
                        binding.textViewSoLuotQuay.setText("Số lượt quay: " + user.getSpinTurns() + " lượt");
                        soLuotQuay = (int) user.getSpinTurns();

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        // On a failed read soLuotQuay keeps its previous value, so spinning stays
                        // blocked if no count was ever loaded.
                        Toast.makeText(SpinnerActivity.this, "Tải dữ liệu lỗi, vui lòng thử lại!", Toast.LENGTH_SHORT).show();
                    }
                });
            }, 500);

            //neu nhan nut quay
            binding.spinBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                        // The check uses the cached count, not a fresh database read; the database
                        // value is decremented only after the wheel stops.
                        if(soLuotQuay<=0) {
                            Toast.makeText(SpinnerActivity.this, "Bạn đã hết lượt quay. Hãy gieo trồng và thu hoạch để có cơ hội nhận thưởng lượt quay nhé!", Toast.LENGTH_LONG).show();
                        }

                        else { // 0-(n-1)
                            // nextInt(8) gives 0 to 7, one index per slot, chosen here rather than
                            // by the wheel.
                            int num = new Random().nextInt(8);
                            binding.wheelview.startLuckyWheelWithTargetIndex(num);

                        }
                }
            });


            //neu quay xong
            binding.wheelview.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
                @Override
                public void LuckyRoundItemSelected(int index) {
                    // The wheel reports the landed slot index here, and all reward and turn
                    // bookkeeping happens in updateCash.
                    updateCash(index);


                }
            });
        }


        // Registered outside the network check, so it is attached on both paths; it opens
        // MainActivity without finishing this activity.
        binding.restartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SpinnerActivity.this, MainActivity.class);
                startActivity(intent);

            }
        });

    }


    /**
     * Credits coins for the landed slot and consumes one spin. For example, stt = 3 sets cash to
     * 4, adds 4 to coins, subtracts 1 from spinTurns, then refreshes the label and soLuotQuay from
     * a fresh read.
     */
    void updateCash(int stt) {
        switch (stt) {
            case 0:
                cash = 1;
                break;
            case 1:
                cash = 2;
                break;
            case 2:
                cash = 1;
                break;
            case 3:
                cash = 4;
                break;
            case 4:
                cash = 2;
                break;
            case 5:
                cash = 1;
                break;
            case 6:
                cash = 1;
                break;
            case 7:
                cash = 2;
                break;
        }
        // An index outside 0 to 7 matches no case, so no coins are written for it; the spin is
        // still consumed below.
        if (stt >= 0 && stt <= 7) {
            // The success toast reads the cash field when the write completes, so it shows
            // whatever value cash holds at that moment.
            usersRef.child(FirebaseAuth.getInstance().getUid()).child("coins").setValue(ServerValue.increment(cash)).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void unused) {
                    Toast.makeText(SpinnerActivity.this, "Đã nhận thành công: +" + cash + " VND!", Toast.LENGTH_SHORT).show();
                }
            });
        }


        // The decrement runs for every selection, whatever the index, and uses a server increment
        // of -1 so concurrent changes to spinTurns are combined rather than overwritten.
        usersRef.child(FirebaseAuth.getInstance().getUid()).child("spinTurns").setValue(ServerValue.increment(-1));
        // Only this read updates soLuotQuay after a spin, so the next spin press is gated by the
        // refreshed count once it arrives.
        usersRef.child(FirebaseAuth.getInstance().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                user = snapshot.getValue(User.class);
                binding.textViewSoLuotQuay.setText("Số lượt quay: " + user.getSpinTurns() + " lượt");
                soLuotQuay = (int) user.getSpinTurns();

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();


    }

    //Khong cho ng` dung` bam back
    @Override
    public void onBackPressed() {
    }


}
