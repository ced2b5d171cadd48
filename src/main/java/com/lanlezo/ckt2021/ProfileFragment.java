/*
 * Shows and edits the signed-in player's profile, backed by Firebase Realtime Database nodes keyed
 * by the auth uid. onCreateView reads the user's record once, fills the bound views, writes back a
 * recomputed level, and wires the update and clear buttons. When a network connection is reported,
 * it also loads a rewarded ad behind the gift box and sets up a Facebook link share, and both
 * grant spin turns through server-side increments. Share outcomes arrive through onActivityResult,
 * which hands them to the CallbackManager created in onCreateView.
 */
package com.lanlezo.ckt2021;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.lanlezo.ckt2021.databinding.FragmentProfileBinding;

import java.util.Random;

public class ProfileFragment extends Fragment {

    /**
     * Reassigned on every onCreateView, so listeners always touch the views of the most recent
     * inflation.
     */
    FragmentProfileBinding binding;

    FirebaseDatabase database;
    /**
     * users_new holds the full profile; users_withdraw receives a copy of the name and avatar
     * whenever the update button saves them.
     */
    DatabaseReference usersRef, usersWithdrawRef, usersReferRef;
    /**
     * Assigned only inside the one-time read callback; the progress-bar click listener that reads
     * it is registered in that same callback, after assignment.
     */
    User user;

    /**
     * Created only in the online branch of onCreateView, together with shareDialog.
     */
    CallbackManager callbackManager;
    ShareDialog shareDialog;

    /**
     * Obtained and loaded only when a network connection is reported; the gift-box click listener
     * depends on it.
     */
    private MaxRewardedAd rewardedAd;

    /**
     * The references are built at construction, so they are ready before any lifecycle callback
     * runs.
     */
    public ProfileFragment() {
        database = FirebaseDatabase.getInstance();
        usersRef = database.getReference("users_new");
        usersWithdrawRef = database.getReference("users_withdraw");
        usersReferRef = database.getReference("users_refer");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentProfileBinding.inflate(inflater, container, false);

        Toast.makeText(getContext(), "Đang tải trang CÁ NHÂN, vui lòng chờ...", Toast.LENGTH_LONG).show();

        try {
            // Flags 0 asks for no extra package details; only versionName is used for the label,
            // and the fixed text below covers a null result.
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            if (packageInfo != null) {
                binding.thongTinPhienBan.setText("Phiên bản: NTKT_" + "v" + packageInfo.versionName);
                binding.thongTinPhienBan.setTextSize(11);
            } else {
                binding.thongTinPhienBan.setText("Phiên bản: NTKT_v4.00.03");
                binding.thongTinPhienBan.setTextSize(11);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup uses the app's own package name, so the label simply keeps its layout
            // default if this is ever reached.
            e.printStackTrace();
        }

        // Reads the record once rather than listening, so values written later (by this screen or
        // elsewhere) appear only after the fragment view is recreated.
        usersRef.child(FirebaseAuth.getInstance().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The read completes asynchronously and can return after the fragment is detached;
                // touching views or getActivity() then would fail.
                if (getActivity() != null && isAdded()) {
                    user = snapshot.getValue(User.class);

                    binding.nameBox.setText(user.getName());
                    binding.avatarUrl.setText(user.getAvatarUrl());

                    // Passes the current experience to setCapDo and writes the resulting level
                    // back, keeping the stored capDo in step with kinhNghiem.
                    user.setCapDo(user.getKinhNghiem());
                    usersRef.child(FirebaseAuth.getInstance().getUid()).child("capDo").setValue(user.getCapDo());

                    // The first 8 characters of the uid serve as the player's visible code; the
                    // referral box below expects exactly this 8-character form from other players.
                    binding.maDinhDanh.setText("Mã định danh: " + FirebaseAuth.getInstance().getCurrentUser().getUid().substring(0, 8));

                    binding.kinhNghiem.setText(user.getKinhNghiem() + "/" + user.getMaxKinhNghiem(user.getKinhNghiem()));
                    binding.capDo.setText("Cấp độ: " + user.getCapDo());

                    // A stored flag of 1 marks the player as eligible for the share reward; the
                    // share callback clears it to 0.
                    if (user.getShareFacebook() == 1) {
                        binding.shareBtn.setVisibility(View.VISIBLE);
                    }

                    if (user.getMayMan() == 1) {
                        binding.textViewDiemDanh.setVisibility(View.VISIBLE);
                        binding.textViewDiemDanh.setText("Có quà nè! Bấm vào hộp quà để nhận quà nhé bạn ơi!");

                        // The message appears at once, but the gift box becomes visible only 3000
                        // ms later.
                        new Handler().postDelayed(() -> {
                            binding.imageViewDiemDanh.setVisibility(View.VISIBLE);
                        }, 3000);
                    } else {
                        binding.textViewDiemDanh.setText("Khi bạn chơi game nhiều, hộp quà sẽ xuất hiện tại đây! Hãy canh chừng nhé!");
                        binding.imageViewDiemDanh.setVisibility(View.INVISIBLE);
                    }

                    // Both branches put the bar on a 0-100 scale. At or above 12,000,000 the
                    // values are first divided by 100,000 so the int casts and the multiplication
                    // by 100 stay in int range: with 15,000,000 of a 20,000,000 maximum, progress
                    // is 150*100/200 = 75 and max is 200*100/200 = 100. Below that, 3,000 of
                    // 12,000 gives 3,000*100/12,000 = 25.
                    if (user.getKinhNghiem() >= 12_000_000) {
                        binding.progressBarKinhNghiem.setProgress((int) (user.getKinhNghiem() / 100_000) * 100 / (int) (user.getMaxKinhNghiem(user.getKinhNghiem()) / 100_000));
                        binding.progressBarKinhNghiem.setMax((int) (user.getMaxKinhNghiem(user.getKinhNghiem()) / 100_000) * 100 / (int) (user.getMaxKinhNghiem(user.getKinhNghiem()) / 100_000));
                    } else {
                        binding.progressBarKinhNghiem.setProgress((int) ((int) user.getKinhNghiem() * 100 / user.getMaxKinhNghiem(user.getKinhNghiem())));
                        binding.progressBarKinhNghiem.setMax((int) ((int) user.getMaxKinhNghiem(user.getKinhNghiem()) * 100 / user.getMaxKinhNghiem(user.getKinhNghiem())));
                    }

                    // Skips Glide for an empty URL, leaving the layout's default image in place.
                    if (!user.getAvatarUrl().isEmpty()) {
                        Glide.with(getActivity()).load(user.getAvatarUrl()).into(binding.profileImage);
                    }

                    binding.progressBarKinhNghiem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The remaining points come from the user object read once at load, so
                            // they do not reflect experience gained since.
                            Toast.makeText(getContext(), "Cố lên! Cần thêm " + (user.getMaxKinhNghiem(user.getKinhNghiem()) - user.getKinhNghiem()) + " điểm nữa để lên cấp!", Toast.LENGTH_SHORT).show();
                        }
                    });

                    // An empty referrer leaves the box editable so a code can still be entered; a
                    // non-empty one locks it and shows that code as the hint.
                    if ("".equals(user.getReferByWho())) {
                        binding.refBox.setEnabled(true);
                        binding.refBox.setHint("Nhập CHÍNH XÁC mã định danh của người giới thiệu. Ví dụ: abcDeFgH");
                    }

                    if (user.getReferByWho().length() > 0) {
                        binding.refBox.setEnabled(false);
                        binding.refBox.setHint("Bạn được giới thiệu bởi người có mã định danh " + user.getReferByWho());
                    }

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // isAdded() guards the Toast against a detached fragment with no context.
                if (isAdded()) Toast.makeText(getContext(), "Tải dữ liệu lỗi, vui lòng thử lại!", Toast.LENGTH_SHORT).show();
            }
        });

        // Validates the name, saves name, avatar and referrer, then restarts MainActivity; the
        // database writes are not awaited before the new activity starts.
        binding.updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The trimmed, lowercased name must not contain "admin", and the untrimmed length
                // must be under 18 characters; otherwise nothing is saved and the length message
                // is shown.
                if (!binding.nameBox.getText().toString().trim().toLowerCase().contains("admin") && binding.nameBox.getText().toString().length() < 18) {
                    if (!binding.nameBox.getText().toString().isEmpty()) {
                        // The trimmed name goes to both nodes so the copy under users_withdraw
                        // matches the profile.
                        usersRef.child(FirebaseAuth.getInstance().getUid()).child("name").setValue(binding.nameBox.getText().toString().trim());
                        usersWithdrawRef.child(FirebaseAuth.getInstance().getUid()).child("name").setValue(binding.nameBox.getText().toString().trim());

                        if (!binding.avatarUrl.getText().toString().isEmpty()) {
                            // A typed avatar URL is saved only if, after trimming, it ends in
                            // ".png" and contains the domain checked here; any other text is
                            // ignored without a message, and the field is cleared only after a
                            // save.
                            if (binding.avatarUrl.getText().toString().trim().endsWith(".png") && binding.avatarUrl.getText().toString().contains("flaticon.com")) {
                                usersRef.child(FirebaseAuth.getInstance().getUid()).child("avatarUrl").setValue(binding.avatarUrl.getText().toString().trim());
                                usersWithdrawRef.child(FirebaseAuth.getInstance().getUid()).child("avatarUrl").setValue(binding.avatarUrl.getText().toString().trim());
                                binding.avatarUrl.setText("");
                            }
                        } else {
                            // An empty avatar field falls back to the auth provider's photo URL
                            // with "?type=large" appended, and only users_new is updated in that
                            // case.
                            if (binding.avatarUrl.getText().toString().isEmpty()) {
                                usersRef.child(FirebaseAuth.getInstance().getUid()).child("avatarUrl").setValue(FirebaseAuth.getInstance().getCurrentUser().getPhotoUrl().toString() + "?type=large");
                            }
                        }

                        // Only an untrimmed length of exactly 8 is considered; a code equal to the
                        // player's own uid prefix is rejected, and any other 8-character code is
                        // stored as referByWho without checking that it exists.
                        if (binding.refBox.getText().toString().length() == 8) {
                            if (binding.refBox.getText().toString().trim().equals(FirebaseAuth.getInstance().getCurrentUser().getUid().substring(0, 8))) {
                                Toast.makeText(getContext(), "Bạn không thể tự giới thiệu chính bạn! Hãy nhập mã giới thiệu khác!", Toast.LENGTH_LONG).show();
                            } else {
                                usersRef.child(FirebaseAuth.getInstance().getUid()).child("referByWho").setValue(binding.refBox.getText().toString().trim());
                            }
                        }

                        Toast.makeText(getContext(), "Cập nhật thành công!", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                    } else {
                        if (binding.nameBox.getText().toString().isEmpty()) {
                            Toast.makeText(getContext(), "Tên tài khoản không được để trống!", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(getContext(), "Cập nhật thất bại! Bạn không thể đặt tên quá 18 ký tự!", Toast.LENGTH_LONG).show();
                }

            }
        });

        // Clears the name, focuses it and asks the input method to show the soft keyboard.
        binding.btnClearNameBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.nameBox.setText("");
                binding.nameBox.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(binding.nameBox, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // Clears the avatar field and focuses it without requesting the keyboard.
        binding.btnClearUrlAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.avatarUrl.setText("");
                binding.avatarUrl.requestFocus();
            }
        });

        // Ads, the gift-box action and sharing are set up only when this check passes; otherwise
        // the gift box and its text are hidden.
        if (InternetConnection.isNetworkConnected(getContext())) {
            AudienceNetworkAds.initialize(getContext());
            // The rewarded-ad instance is keyed by the ad unit string and the hosting activity.
            rewardedAd = MaxRewardedAd.getInstance("YOUR_AD_UNIT_ID", getActivity());
            rewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    // Rewarded ad is ready to be shown. rewardedAd.isReady() will now return 'true'
                }
                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {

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
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                }

                @Override
                public void onUserRewarded(MaxAd ad, MaxReward reward) {
                    // Rewarded ad was displayed; a bonus is granted by chance
                    if (new Random().nextInt(7) == 0) {
                        usersRef.child(FirebaseAuth.getInstance().getUid()).child("mayMan").setValue(0);
                        usersRef.child(FirebaseAuth.getInstance().getUid()).child("spinTurns").setValue(ServerValue.increment(2));
                        Toast.makeText(getActivity(), "Nhận thành công  +1 lượt quay nữa nè!", Toast.LENGTH_LONG).show();
                        binding.imageViewDiemDanh.setVisibility(View.INVISIBLE);
                        binding.textViewDiemDanh.setText("Nhận thành công +1 lượt quay! Hãy canh chừng và nhận quà bất ngờ bạn nhé!");
                    }
                }

                @Override
                public void onRewardedVideoStarted(MaxAd ad) {
                    // Rewarded ad video stream has started playing.
                }

                @Override
                public void onRewardedVideoCompleted(MaxAd ad) {
                    // Rewarded ad video stream has completed playing.
                }
            });

            // Loading starts here; isReady() becomes true only after onAdLoaded, so an early tap
            // on the gift box skips the ad.
            rewardedAd.loadAd();

            binding.imageViewDiemDanh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ad shows and lastTimeQC records the server time only when an ad has
                    // loaded.
                    if (rewardedAd.isReady()) {
                        rewardedAd.showAd();

                        usersRef.child(FirebaseAuth.getInstance().getUid()).child("lastTimeQC").setValue(ServerValue.TIMESTAMP);
                    }

                    // These grants run on every tap whether or not the ad was shown: mayMan goes
                    // to 0, so the next load hides the box, and spinTurns rises by 1 on the
                    // server.
                    usersRef.child(FirebaseAuth.getInstance().getUid()).child("mayMan").setValue(0);
                    usersRef.child(FirebaseAuth.getInstance().getUid()).child("spinTurns").setValue(ServerValue.increment(1));
                    Toast.makeText(getActivity(), "Nhận thành công  +1 lượt quay!", Toast.LENGTH_LONG).show();
                    binding.imageViewDiemDanh.setVisibility(View.INVISIBLE);
                    binding.textViewDiemDanh.setText("Nhận thành công +1 lượt quay! Hãy canh chừng và nhận quà bất ngờ bạn nhé!");
                }
            });

            //SHARE LINK FACEBOOK
            callbackManager = CallbackManager.Factory.create();
            shareDialog = new ShareDialog(this);
            // Each tap registers the share callback and then builds and shows the link content.
            binding.shareBtn.setOnClickListener(view -> {
                shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        // nextInt(3) == 0 gives a 1 in 3 chance of +2 spin turns; otherwise +1.
                        if (new Random().nextInt(3) == 0) {
                            usersRef.child(FirebaseAuth.getInstance().getUid()).child("spinTurns").setValue(ServerValue.increment(2));
                            Toast.makeText(getActivity(), "Chia sẻ thành công! Bạn may mắn nhận thêm +2 lượt quay!", Toast.LENGTH_LONG).show();
                        } else {
                            usersRef.child(FirebaseAuth.getInstance().getUid()).child("spinTurns").setValue(ServerValue.increment(1));
                            Toast.makeText(getActivity(), "Chia sẻ thành công! Bạn may mắn nhận thêm +1 lượt quay!", Toast.LENGTH_LONG).show();
                        }

                        // Hiding the button and storing shareFacebook as 0 keeps the reward to one
                        // successful share, since the next load shows the button only when the
                        // flag is 1.
                        binding.shareBtn.setVisibility(View.INVISIBLE);
                        usersRef.child(FirebaseAuth.getInstance().getUid()).child("shareFacebook").setValue(0);
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(getActivity(), "Chia sẻ ngay để có cơ hội nhận thêm +1 lượt quay may mắn bạn nhé!", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

                ShareLinkContent content = new ShareLinkContent.Builder()
                    .setQuote("Vừa chơi nông trại vừa kiếm được tiền! Hãy cùng chơi và rút tiền về ví MOMO, ZaloPay, ViettelPay hoặc nạp tiền sim điện thoại thật uy tín! Tải ngay nhé!")
                    .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.lanlezo.ckt2021"))
                    .setShareHashtag(new ShareHashtag.Builder()
                            .setHashtag("#Nông_Trại_Kiếm_Tiền")
                            .build())
                        .build();
                // When the dialog cannot show link content, the tap does nothing visible.
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    shareDialog.show(content);
                }
            });

        } else {
            // Offline, both gift-box views are hidden, so the gift-box reward cannot be claimed.
            binding.imageViewDiemDanh.setVisibility(View.INVISIBLE);
            binding.textViewDiemDanh.setVisibility(View.INVISIBLE);
            Toast.makeText(getActivity(), "Vui lòng kết nối internet để chơi game!", Toast.LENGTH_SHORT).show();
        }

        return binding.getRoot();
    }

    /**
     * Passes activity results to callbackManager, which is how the share dialog's onSuccess,
     * onCancel or onError gets called.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
