/*
 * Runs a small search game in which the player holds four direction buttons to slide an avatar
 * across a grass background, and pets or items randomly appear for the player to tap and collect.
 * It also loads rewarded, interstitial and native ads. All setup happens in onCreate and only when
 * the device is online. Each button release rolls for an appearance through thuXuatHien, which
 * stores the found item in itemId for the tap handler. Collecting an item adds it to the user's
 * crop counts in Firebase. Occasionally it also pauses the controls to show an ad.
 */
package com.lanlezo.ckt2021;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.bumptech.glide.Glide;
import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.lanlezo.ckt2021.databinding.ActivityFindPetBinding;

import java.util.Random;

/**
 * The avatar's screen position lives only in the ImageView's X and Y, so movement runnables, touch
 * handlers and thuXuatHien all read it from there rather than from fields.
 */
public class FindPetActivity extends AppCompatActivity {

    /**
     * Both references share this one database instance; per-user data is reached by appending the
     * signed-in user's uid as a child.
     */
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    DatabaseReference usersRef = database.getReference("users_new");
    DatabaseReference userCropsRef = database.getReference("user_crops_new");
    User user;
    /**
     * Set by thuXuatHien just before imgThu becomes visible, and read by the imgThu click handler
     * to choose which crop node to increment.
     */
    String itemId;
    String itemName = "";
    ActivityFindPetBinding binding;
    /**
     * Rewarded and interstitial ads are loaded once in onCreate and reloaded after each show
     * attempt in the break timer, so a later break can find them ready.
     */
    private MaxRewardedAd rewardedAd;
    MaxInterstitialAd interstitialAd;
    private MaxNativeAdLoader nativeAdLoader;
    /**
     * Holds the currently displayed native ad so it can be destroyed when a newer one arrives and
     * again in onDestroy.
     */
    private MaxAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFindPetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Without a connection, none of the game or ad setup runs; the else branch sends the user
        // back to MainActivity instead.
        if (InternetConnection.isNetworkConnected(this)) {
            try {
                AudienceNetworkAds.initialize(this);
                rewardedAd = MaxRewardedAd.getInstance("c430e79b253701c6", this);
                rewardedAd.setListener( new MaxRewardedAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {

                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {

                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {

                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {

                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {

                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                    }

                    @Override
                    public void onRewardedVideoStarted(MaxAd ad) {

                    }

                    @Override
                    public void onRewardedVideoCompleted(MaxAd ad) {

                    }

                    // Only this callback acts; the coin flip gives a 1-in-2 chance of adding two
                    // spin turns to the user's record.
                    @Override
                    public void onUserRewarded(MaxAd ad, MaxReward reward) {
                        Random random = new Random();
                        int r = random.nextInt(2);
                        if (r == 0){
                            // ServerValue.increment applies the addition on the server, so the
                            // stored spin count does not need to be read first.
                            usersRef.child(FirebaseAuth.getInstance().getUid()).child("spinTurns").setValue(ServerValue.increment(2));
                            Toast.makeText(FindPetActivity.this, "Đã nhận thành công +2 lượt quay!" , Toast.LENGTH_SHORT).show();
                        }
                    }

                });
                interstitialAd = new MaxInterstitialAd("93e82784d5df2200",this);
                interstitialAd.loadAd();
                rewardedAd.loadAd();

                nativeAdLoader = new MaxNativeAdLoader("61de6a4e148f71fe", this);
                FrameLayout nativeAdContainer = findViewById(R.id.native_banner_ad_container_findpet);

                // Each loaded native ad replaces whatever is in the container.
                nativeAdLoader.setNativeAdListener( new MaxNativeAdListener(){

                    @Override
                    public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad)
                    {
                        // The previous ad is destroyed before the reference is overwritten,
                        // because once overwritten it could no longer be released.
                        if ( nativeAd != null )
                        {
                            nativeAdLoader.destroy( nativeAd );
                        }

                        // Save ad for cleanup.
                        nativeAd = ad;

                        // Add ad view to view.
                        nativeAdContainer.removeAllViews();
                        nativeAdContainer.addView( nativeAdView );
                    }

                });

                nativeAdLoader.loadAd();

                // The hint toast is delayed by half a second after setup begins.
                new Handler().postDelayed(() -> {
                    Toast.makeText(FindPetActivity.this, "Hãy di chuyển để bắt đầu đi tìm nhé...", Toast.LENGTH_LONG).show();
                }, 500);

                // A single read of the user record supplies the avatar image; if the stored URL is
                // empty, the layout's default image stays.
                usersRef.child(FirebaseAuth.getInstance().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        user = snapshot.getValue(User.class);
                        if (!user.getAvatarUrl().isEmpty()) Glide.with(FindPetActivity.this).load(user.getAvatarUrl()).into(binding.imgUserAvatar);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });

                ImageView imgUserAvatar = findViewById(R.id.img_user_avatar);
                Button btnLeft = findViewById(R.id.btnLeft);
                Button btnRight = findViewById(R.id.btnRight);
                Button btnUp = findViewById(R.id.btnUp);
                Button btnDown = findViewById(R.id.btnDown);
                ImageView imgBackgroundGrass = findViewById(R.id.img_background_grass);

                // The collectible starts hidden and is shown only by thuXuatHien, so it cannot be
                // tapped before itemId has a value.
                binding.imgThu.setVisibility(View.INVISIBLE);


                Handler handlerRight=new Handler();
                // Each movement runnable moves the avatar 4 pixels per run and re-posts itself
                // with no delay, so it repeats for as long as the button is held. It stops only
                // when the touch handler removes its callbacks.
                final Runnable rMoveRight=new Runnable() {
                    @Override
                    public void run() {
                        float plusX = imgUserAvatar.getX();
                        // Clamps to 140 pixels short of the grass width. For example, with width
                        // 1000 the limit is 860, so x 858 steps to 862 and is then pulled back to
                        // 860 on the next run.
                        if (plusX > (imgBackgroundGrass.getWidth() - 140)) plusX = imgBackgroundGrass.getWidth() - 140;
                        else plusX += 4;
                        imgUserAvatar.setX(plusX);
                        handlerRight.postDelayed(this, 0);
                    }
                };

                Handler handlerLeft=new Handler();
                final Runnable rMoveLeft=new Runnable() {
                    @Override
                    public void run() {
                        float plusX = imgUserAvatar.getX();
                        // The check happens before the step, so x can briefly dip below 5. For
                        // example, 6 becomes 2, and the next run resets it to 5.
                        if (plusX < 5) plusX = 5;
                        else plusX -= 4;
                        imgUserAvatar.setX(plusX);
                        handlerLeft.postDelayed(this, 0);
                    }
                };

                Handler handlerUp=new Handler();
                final Runnable rMoveUp=new Runnable() {
                    @Override
                    public void run() {
                        float plusY = imgUserAvatar.getY();
                        // The top edge uses the same margin of 5 as the left edge.
                        if (plusY < 5) plusY = 5;
                        else plusY -= 4;
                        imgUserAvatar.setY(plusY);
                        handlerUp.postDelayed(this, 0);
                    }
                };

                Handler handlerDown=new Handler();
                final Runnable rMoveDown=new Runnable() {
                    @Override
                    public void run() {
                        float plusY = imgUserAvatar.getY();
                        // The bottom limit is the grass height minus the avatar height, keeping
                        // the avatar's lower edge inside the background.
                        if (plusY > imgBackgroundGrass.getHeight() - imgUserAvatar.getHeight()) plusY = imgBackgroundGrass.getHeight() - imgUserAvatar.getHeight();
                        else plusY += 4;
                        imgUserAvatar.setY(plusY);
                        handlerDown.postDelayed(this, 0);
                    }
                };


                // The four button listeners follow the same pattern: pressing starts that
                // direction's runnable, and releasing or cancelling stops it and rolls for an
                // appearance.
                btnLeft.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()){
                            case MotionEvent.ACTION_DOWN:{
                                // post rather than a direct call, so the first step runs on the
                                // next loop pass and later steps chain from there.
                                handlerLeft.post(rMoveLeft);
                                break;
                            }
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:{
                                // ACTION_CANCEL shares this branch so the loop also stops when the
                                // gesture is taken away. Otherwise the avatar would keep sliding.
                                handlerLeft.removeCallbacks(rMoveLeft);
                                Random ran = new Random();
                                // nextInt(110) gives 0 to 109. Matching 0, 40 or 100 gives a
                                // 3-in-110 chance per release that something appears at the
                                // avatar's current position.
                                int r = ran.nextInt(110);
                                if (r == 0||r == 100||r == 40){thuXuatHien(imgUserAvatar.getX(), imgUserAvatar.getY());}
                                // Value 99 only shows a hint toast and creates nothing, so it is
                                // independent of the appearance roll.
                                if (r == 99){Toast.makeText(FindPetActivity.this, "Sột soạt, dường như có gì đó...", Toast.LENGTH_SHORT).show();}
                                break;
                            }
                        }
                        return true;
                    }
                });

                btnRight.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()){
                            case MotionEvent.ACTION_DOWN:{
                                handlerRight.post(rMoveRight);
                                break;
                            }
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:{
                                handlerRight.removeCallbacks(rMoveRight);
                                Random ran = new Random();
                                int r = ran.nextInt(110);
                                if (r == 0||r == 100||r == 40){thuXuatHien(imgUserAvatar.getX(), imgUserAvatar.getY());}
                                // On the right button, the separate hint roll uses the value 50.
                                if (r == 50){Toast.makeText(FindPetActivity.this, "Hãy kiên nhẫn nào...", Toast.LENGTH_SHORT).show();}
                                break;
                            }
                        }
                        return true;
                    }
                });

                btnUp.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()){
                            case MotionEvent.ACTION_DOWN:{
                                handlerUp.post(rMoveUp);
                                break;
                            }
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:{
                                handlerUp.removeCallbacks(rMoveUp);
                                Random ran = new Random();
                                int r = ran.nextInt(110);
                                if (r == 0||r == 100||r == 40){thuXuatHien(imgUserAvatar.getX(), imgUserAvatar.getY());}
                                break;
                            }
                        }
                        return true;
                    }
                });

                btnDown.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()){
                            case MotionEvent.ACTION_DOWN:{
                                handlerDown.post(rMoveDown);
                                break;
                            }
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:{
                                handlerDown.removeCallbacks(rMoveDown);
                                Random ran = new Random();
                                int r = ran.nextInt(110);
                                if (r == 0||r == 100||r == 40){thuXuatHien(imgUserAvatar.getX(), imgUserAvatar.getY());}
                                break;
                            }
                        }
                        return true;
                    }
                });

                // Tapping the shown collectible hides it at once, so it can only be collected once
                // per appearance.
                binding.imgThu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        binding.imgThu.setVisibility(View.INVISIBLE);
                        // cropId is written with the same value as its key, so the node records
                        // its own id alongside the count.
                        userCropsRef.child(FirebaseAuth.getInstance().getUid()).child(itemId).child("cropId").setValue(itemId);
                        // The count is raised with a server-side increment, so repeated taps
                        // across appearances add up without reading the current value.
                        userCropsRef.child(FirebaseAuth.getInstance().getUid()).child(itemId).child("cropNumber").setValue(ServerValue.increment(1));
                        Random random = new Random();
                        // A 1-in-9 chance after each collection starts a break in which all four
                        // direction buttons are hidden.
                        int r = random.nextInt(9);
                        if (r == 0){
                            btnDown.setVisibility(View.INVISIBLE); btnUp.setVisibility(View.INVISIBLE); btnLeft.setVisibility(View.INVISIBLE); btnRight.setVisibility(View.INVISIBLE);
                            binding.textView12.setText("Hãy giải lao 1 tý, bạn nhé!");
                            // Three seconds into the break, one ad is attempted. A 1-in-3 roll
                            // picks the rewarded ad, otherwise the interstitial.
                            new Handler().postDelayed(() -> {
                                Random rand = new Random();
                                int ra = rand.nextInt(3);
                                if (ra == 0){
                                    // lastTimeQC is written only when an ad was actually ready and
                                    // shown. If no ad is ready, the break passes without one.
                                    if (rewardedAd.isReady()){
                                        rewardedAd.showAd();
                                        usersRef.child(FirebaseAuth.getInstance().getUid()).child("lastTimeQC").setValue(ServerValue.TIMESTAMP);
                                    }
                                    // Reloading after every attempt, shown or not, prepares the
                                    // next break.
                                    rewardedAd.loadAd();
                                } else {
                                    if (interstitialAd.isReady()){
                                        interstitialAd.showAd();
                                        Toast.makeText(FindPetActivity.this, "Cám ơn bạn đã xem QC! Bạn đã tích lũy cơ hội nhận quà." , Toast.LENGTH_LONG).show();
                                        usersRef.child(FirebaseAuth.getInstance().getUid()).child("lastTimeQC").setValue(ServerValue.TIMESTAMP);
                                    }
                                    interstitialAd.loadAd();

                                }
                            }, 3000);
                            // The buttons return and the instruction text is restored nine seconds
                            // after the tap, six seconds after the ad attempt.
                            new Handler().postDelayed(() -> {
                                btnDown.setVisibility(View.VISIBLE); btnUp.setVisibility(View.VISIBLE); btnLeft.setVisibility(View.VISIBLE); btnRight.setVisibility(View.VISIBLE);
                                binding.textView12.setText("Hãy di chuyển khắp khu rừng, bấm 4 nút để đi từng bước, kiên nhẫn tìm kiếm Củi Khô và Lọ Gia Vị nhé!");
                            }, 9000);
                        }
                    }
                });
            } catch (Exception e){
                // Any exception during setup abandons the game and returns to MainActivity.
                e.printStackTrace();
                startActivity(new Intent(FindPetActivity.this, MainActivity.class));
                finish();
            }
        } else {
            Toast.makeText(FindPetActivity.this, "Vui lòng kết nối internet để chơi game!" , Toast.LENGTH_SHORT).show();
            startActivity(new Intent(FindPetActivity.this, MainActivity.class));
            finish();
        }
    }

    /**
     * Picks one item by weighted roll, then places and shows its image just above the given avatar
     * coordinates.
     */
    private void thuXuatHien(float x, float y){
        UserLand land = new UserLand();
        UserFarm farm = new UserFarm();
        // The land and farm objects are configured with phase 3 and phase 5 before their image
        // lookups are called below.
        land.setLandPhase(3);
        farm.setFarmPhase(5);
        Random random = new Random();
        // nextInt(1201) gives 0 to 1200. The three ranges below cover every value, so itemId is
        // always set.
        int r = random.nextInt(1201);
        // Values 0 to 2 give Crop001, a 3-in-1201 chance.
        if (r <= 2){
            itemId = "Crop001";
            itemName = "Lúa Mì";
        }
        // Values 3 to 600 give ZItem001, 598 of the 1201 outcomes.
        if (r >= 3 && r <= 600 ){
            itemId = "ZItem001";
            itemName = "Lọ Gia Vị";
        }
        // Values 601 to 1200 give ZItem000, 600 of the 1201 outcomes.
        if (r > 600 && r <= 1200 ){
            itemId = "ZItem000";
            itemName = "Nhành Củi Khô";
        }

        // The image source follows the same split as the roll: the crop comes from the land image
        // lookup, and both items come from the farm image lookup.
        if (r <= 2){
            binding.imgThu.setImageResource(land.getLandImage(itemId));
        } else {
            binding.imgThu.setImageResource(farm.getFarmImage(itemId));
        }

        binding.imgThu.setX(x);
        // The item is drawn 120 pixels above the avatar's y, so it appears over the avatar rather
        // than under it.
        binding.imgThu.setY(y - 120);
        binding.imgThu.setVisibility(View.VISIBLE);
        Toast.makeText(this, "Phát hiện 1 "+ itemName +"! Hãy bấm vào để bắt lấy!" , Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy()
    {
        // Only the most recent native ad is still held here; earlier ones were already destroyed
        // when each new one loaded.
        if ( nativeAdLoader != null && nativeAd != null )
        {
            nativeAdLoader.destroy( nativeAd );
        }

        super.onDestroy();
    }
}
