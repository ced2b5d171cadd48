/*
 * Shows the signed-in user's wallet, lets them pick a payout method and sends a withdrawal request
 * to the realtime database. onCreateView inflates the layout, schedules a one-second-delayed
 * single read of the user's record under "users_new", and wires the click handlers. That read
 * fills the shared `user` field and `pendingPaymentMethod`, which the send button and the icon
 * handlers later read and overwrite. Sending writes a WithdrawRequest under "withdraws", moves the
 * amount from coins to pending payment with server-side increments, copies totals under
 * "users_withdraw", then re-reads the record to save the typed phone number and chosen method.
 * Until the delayed read finishes, `user` is null and the send button only shows a waiting toast.
 */
package com.lanlezo.ckt2021;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.lanlezo.ckt2021.databinding.FragmentWalletBinding;

public class WalletFragment extends Fragment {
    FragmentWalletBinding binding;
    /**
     * Null until the delayed read completes; the send handler replaces it again with a fresh
     * snapshot after each tap.
     */
    User user;

    /**
     * Payout method currently selected; starts as the first option and is overwritten by the
     * loaded record or an icon tap. The send handler copies it into the request and into the user
     * record, and the phone top-up value also triggers rounding of the amount.
     */
    String pendingPaymentMethod ="MoMo";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentWalletBinding.inflate(inflater, container, false);



        Toast.makeText(getContext(), "Đang tải VÍ TIỀN, vui lòng chờ...", Toast.LENGTH_LONG).show();
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // Four top-level nodes are touched, each keyed by the auth uid (or by the referrer's id
        // under "users_refer").
        final DatabaseReference usersRef = database.getReference("users_new");
        final DatabaseReference usersWithdrawRef = database.getReference("users_withdraw");
        final DatabaseReference withdrawsRef = database.getReference("withdraws");
        final DatabaseReference usersReferRef = database.getReference("users_refer");

        // The read is delayed by 1000 ms and is single-value, so the listener fires once and later
        // changes to the record are not reflected on screen.
        new Handler().postDelayed(() -> usersRef.child(FirebaseAuth.getInstance().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Skip the update if the fragment is no longer attached
                if (getActivity() == null) {
                    // The callback can arrive after the fragment is detached; getResources and the
                    // binding would then fail, so both guards return early.
                    return;
                }

                if (!isAdded()) {
                    return;
                }
                user = dataSnapshot.getValue(User.class);
                if (user.getPhoneNumber()!="") {
                    binding.emailBox.setText(user.getPhoneNumber());
                    binding.currentCoins.setText(user.getCoins() + " VND");
                }
                // The pending-payment line is written first and then overwritten by the next check
                // when coins reach 10000, e.g. pending 5000 and coins 12000 show the eligibility
                // text instead.
                if (user.getPendingPayment()>0) {
                    binding.textView15.setText("Đang chờ thanh toán: " + user.getPendingPayment() + " VND.");
                }if (user.getCoins()>=10000) {
                    binding.textView15.setText("Đủ điều kiện! Hãy yêu cầu rút tiền nếu bạn cần nhé!");
                    binding.textView15.setTextSize(12);
                }
                if (user.getPaidCountNumber()>=1 && user.getPaidAmount()>0) {
                    binding.textViewTungRut.setText("Bạn đã từng rút " + user.getPaidCountNumber() + " lần với tổng số tiền " + user.getPaidAmount() + " VND.");
                }
                if (user.getPendingPaymentMethod().contains("")) {
                    binding.textView11PendingPaymentMethod.setText("Bạn đang chọn hình thức MoMo. Để lưu lại, hãy bấm nút 'GỬI YÊU CẦU RÚT TIỀN'.");
                }
                // The stored method is matched by substring, one block per option, each lighting
                // its own icon, dimming the other three and syncing the field; if several names
                // matched, the last block would win.
                if (user.getPendingPaymentMethod().contains("MoMo")) {
                    binding.textView11PendingPaymentMethod.setText("Bạn đang chọn hình thức MoMo. Để đổi hình thức, hãy chọn rồi bấm nút 'GỬI YÊU CẦU RÚT TIỀN'.");
                    binding.imageView9IconMoMo.setImageDrawable(getResources().getDrawable(R.drawable.icon_momo_enabled));
                    binding.imageView9IconZaloPay.setImageDrawable(getResources().getDrawable(R.drawable.icon_zalopay_disabled));
                    binding.imageView9IconViettelPay.setImageDrawable(getResources().getDrawable(R.drawable.icon_viettelpay_disabled));
                    binding.imageView9IconTheCao.setImageDrawable(getResources().getDrawable(R.drawable.icon_thecao_disabled));
                    pendingPaymentMethod="MoMo";
                }
                if (user.getPendingPaymentMethod().contains("ZaloPay")) {
                    binding.textView11PendingPaymentMethod.setText("Bạn đang chọn hình thức ZaloPay. Để đổi hình thức, hãy chọn rồi bấm nút 'GỬI YÊU CẦU RÚT TIỀN'.");
                    binding.imageView9IconMoMo.setImageDrawable(getResources().getDrawable(R.drawable.icon_momo_disabled));
                    binding.imageView9IconZaloPay.setImageDrawable(getResources().getDrawable(R.drawable.icon_zalopay_enabled));
                    binding.imageView9IconViettelPay.setImageDrawable(getResources().getDrawable(R.drawable.icon_viettelpay_disabled));
                    binding.imageView9IconTheCao.setImageDrawable(getResources().getDrawable(R.drawable.icon_thecao_disabled));
                    pendingPaymentMethod="ZaloPay";
                }
                if (user.getPendingPaymentMethod().contains("ViettelPay")) {
                    binding.textView11PendingPaymentMethod.setText("Bạn đang chọn hình thức ViettelPay. Để đổi hình thức, hãy chọn rồi bấm nút 'GỬI YÊU CẦU RÚT TIỀN'.");
                    binding.imageView9IconMoMo.setImageDrawable(getResources().getDrawable(R.drawable.icon_momo_disabled));
                    binding.imageView9IconZaloPay.setImageDrawable(getResources().getDrawable(R.drawable.icon_zalopay_disabled));
                    binding.imageView9IconViettelPay.setImageDrawable(getResources().getDrawable(R.drawable.icon_viettelpay_enabled));
                    binding.imageView9IconTheCao.setImageDrawable(getResources().getDrawable(R.drawable.icon_thecao_disabled));
                    pendingPaymentMethod="ViettelPay";
                }
                if (user.getPendingPaymentMethod().contains("Nạp Tiền Sim Điện Thoại")) {

                    binding.textView11PendingPaymentMethod.setText("Bạn đang chọn hình thức Nạp Tiền Sim Điện Thoại. Để đổi hình thức, hãy chọn rồi bấm nút 'GỬI YÊU CẦU RÚT TIỀN'.");

                    binding.imageView9IconMoMo.setImageDrawable(getResources().getDrawable(R.drawable.icon_momo_disabled));
                    binding.imageView9IconZaloPay.setImageDrawable(getResources().getDrawable(R.drawable.icon_zalopay_disabled));
                    binding.imageView9IconViettelPay.setImageDrawable(getResources().getDrawable(R.drawable.icon_viettelpay_disabled));
                    binding.imageView9IconTheCao.setImageDrawable(getResources().getDrawable(R.drawable.icon_thecao_enabled));
                    pendingPaymentMethod="Nạp Tiền Sim Điện Thoại";
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // isAdded guards the toast because getContext is null once the fragment is
                // detached.
                if (isAdded()) Toast.makeText(getContext(), "Tải dữ liệu lỗi, vui lòng thử lại!", Toast.LENGTH_SHORT).show();
            }
        }), 1000);

        binding.sendRequest.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                if (user == null) {
                    Toast.makeText(getContext(), "Đang tải VÍ TIỀN, vui lòng chờ...", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Same 10000 threshold as the eligibility message shown after loading.
                if (user.getCoins() >= 10000) {
                    if(binding.emailBox.getText().toString().trim().isEmpty()) {
                        Toast.makeText(getContext(),"Vui lòng nhập SĐT bạn nhé!",Toast.LENGTH_LONG).show();
                    } else {
                        String userId = FirebaseAuth.getInstance().getUid();
                        // By default the whole balance is withdrawn.
                        long withdrawCoins = user.getCoins();

                        // Phone top-up only pays out in whole multiples of 10000
                        if (pendingPaymentMethod.contains("Nạp Tiền Sim Điện Thoại")) {
                            // Integer division on a long drops the remainder, e.g. 27500 / 10000 =
                            // 2, times 10000 gives 20000; the 7500 left over stays in coins
                            // because only withdrawCoins is deducted below.
                            withdrawCoins = user.getCoins() / 10000 * 10000;
                        }

                        WithdrawRequest request =new WithdrawRequest(
                                userId,
                                binding.emailBox.getText().toString(), //SĐT
                                user.getName(),
                                pendingPaymentMethod,
                                withdrawCoins);

                        // The request is stored under the user's id, so setValue replaces any
                        // earlier request from the same user rather than adding a second one.
                        withdrawsRef.child(userId).setValue(request).addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void unused) {
                                Toast.makeText(getContext(), "Đã gửi yêu cầu rút tiền thành công! Vui lòng chờ Admin xem xét xử lý nha!", Toast.LENGTH_LONG).show();
                            }
                        });
                        // The referral is recorded once: the timestamp goes under the referrer's
                        // node and isSavedRefer is set to 1 so later withdrawals skip this block.
                        if (!user.getReferByWho().isEmpty() && user.getIsSavedRefer()==0) {
                            usersReferRef.child(user.getReferByWho()).child(FirebaseAuth.getInstance().getUid()).setValue(ServerValue.TIMESTAMP);
                            usersRef.child(FirebaseAuth.getInstance().getUid()).child("isSavedRefer").setValue(1);

                        }


                        // Server-side increments apply to the stored values rather than the local
                        // copy, so pending payment rises and coins fall by the same amount even if
                        // the snapshot is stale.
                        usersRef.child(FirebaseAuth.getInstance().getUid()).child("pendingPayment").setValue(ServerValue.increment(withdrawCoins));
                        usersRef.child(FirebaseAuth.getInstance().getUid()).child("coins").setValue(ServerValue.increment(-withdrawCoins));
                        // Keeps the local copy in step with the server decrement so a second tap
                        // before the re-read does not see the old balance.
                        user.setCoins(user.getCoins() - withdrawCoins);
                        usersRef.child(FirebaseAuth.getInstance().getUid()).child("paidAmount").setValue(ServerValue.increment(withdrawCoins));
                        usersRef.child(FirebaseAuth.getInstance().getUid()).child("paidCountNumber").setValue(ServerValue.increment(1));

                        // Running totals plus name and avatar are copied to a separate node keyed
                        // by uid.
                        usersWithdrawRef.child(FirebaseAuth.getInstance().getUid()).child("paidAmount").setValue(ServerValue.increment(withdrawCoins));
                        usersWithdrawRef.child(FirebaseAuth.getInstance().getUid()).child("paidCountNumber").setValue(ServerValue.increment(1));
                        usersWithdrawRef.child(FirebaseAuth.getInstance().getUid()).child("name").setValue(user.getName());
                        usersWithdrawRef.child(FirebaseAuth.getInstance().getUid()).child("avatarUrl").setValue(user.getAvatarUrl());


                        // The writes above are only queued, not awaited, before switching to
                        // MainActivity.
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(getContext(),"Chưa đủ để rút. Bạn cần phải cày cuốc thêm ạ!",Toast.LENGTH_SHORT).show();
                }


                // Runs on every tap once `user` is loaded, even when the balance is too low or no
                // phone was entered, so the phone number and method choice are saved without a
                // withdrawal.
                usersRef.child(FirebaseAuth.getInstance().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        user = dataSnapshot.getValue(User.class);

                        if (user.getPhoneNumber()=="" || user.getPhoneNumber()!= binding.emailBox.getText().toString()) {
                            usersRef.child(FirebaseAuth.getInstance().getUid()).child("phoneNumber").setValue(binding.emailBox.getText().toString());
                        }
                        if (user.getPendingPaymentMethod()=="" || user.getPendingPaymentMethod()!= pendingPaymentMethod) {
                            // Persisting the method here is the only place an icon choice reaches
                            // the database.
                            usersRef.child(FirebaseAuth.getInstance().getUid()).child("pendingPaymentMethod").setValue(pendingPaymentMethod);
                            binding.textView11PendingPaymentMethod.setText("Bạn đang chọn hình thức " + pendingPaymentMethod + ". Để đổi hình thức, hãy chọn rồi bấm nút 'GỬI YÊU CẦU RÚT TIỀN'.");
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
            }
        });

        binding.canHoTroFacebook.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {

                // Open the page in the Facebook app if installed, otherwise in the browser
                try {
                    // getPackageInfo throws when the package is not installed, which sends control
                    // to the catch branch and its web URL.
                    getActivity().getPackageManager().getPackageInfo("com.facebook.katana", 0);

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000")));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage")));
                }

            }
        });

        // Each icon handler lights its own icon, dims the other three and sets the field; nothing
        // is saved until the send button is tapped.
        binding.imageView9IconMoMo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                binding.imageView9IconMoMo.setImageDrawable(getResources().getDrawable(R.drawable.icon_momo_enabled));
                binding.imageView9IconZaloPay.setImageDrawable(getResources().getDrawable(R.drawable.icon_zalopay_disabled));
                binding.imageView9IconViettelPay.setImageDrawable(getResources().getDrawable(R.drawable.icon_viettelpay_disabled));
                binding.imageView9IconTheCao.setImageDrawable(getResources().getDrawable(R.drawable.icon_thecao_disabled));
                pendingPaymentMethod="MoMo";
                binding.textView11PendingPaymentMethod.setText("Bạn đang chọn hình thức " + pendingPaymentMethod + ". Để lưu lại, hãy bấm nút 'GỬI YÊU CẦU RÚT TIỀN'.");
            }
        });

        binding.imageView9IconZaloPay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                binding.imageView9IconMoMo.setImageDrawable(getResources().getDrawable(R.drawable.icon_momo_disabled));
                binding.imageView9IconZaloPay.setImageDrawable(getResources().getDrawable(R.drawable.icon_zalopay_enabled));
                binding.imageView9IconViettelPay.setImageDrawable(getResources().getDrawable(R.drawable.icon_viettelpay_disabled));
                pendingPaymentMethod="ZaloPay";
                binding.imageView9IconTheCao.setImageDrawable(getResources().getDrawable(R.drawable.icon_thecao_disabled));
                binding.textView11PendingPaymentMethod.setText("Bạn đang chọn hình thức " + pendingPaymentMethod + ". Để lưu lại, hãy bấm nút 'GỬI YÊU CẦU RÚT TIỀN'.");
            }
        });

        binding.imageView9IconViettelPay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                binding.imageView9IconMoMo.setImageDrawable(getResources().getDrawable(R.drawable.icon_momo_disabled));
                binding.imageView9IconZaloPay.setImageDrawable(getResources().getDrawable(R.drawable.icon_zalopay_disabled));
                binding.imageView9IconViettelPay.setImageDrawable(getResources().getDrawable(R.drawable.icon_viettelpay_enabled));
                binding.imageView9IconTheCao.setImageDrawable(getResources().getDrawable(R.drawable.icon_thecao_disabled));
                pendingPaymentMethod="ViettelPay";
                binding.textView11PendingPaymentMethod.setText("Bạn đang chọn hình thức " + pendingPaymentMethod + ". Để lưu lại, hãy bấm nút 'GỬI YÊU CẦU RÚT TIỀN'.");
            }
        });

        binding.imageView9IconTheCao.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                binding.imageView9IconMoMo.setImageDrawable(getResources().getDrawable(R.drawable.icon_momo_disabled));
                binding.imageView9IconZaloPay.setImageDrawable(getResources().getDrawable(R.drawable.icon_zalopay_disabled));
                binding.imageView9IconViettelPay.setImageDrawable(getResources().getDrawable(R.drawable.icon_viettelpay_disabled));
                binding.imageView9IconTheCao.setImageDrawable(getResources().getDrawable(R.drawable.icon_thecao_enabled));
                // Choosing this option makes the send handler round the amount down to a multiple
                // of 10000.
                pendingPaymentMethod="Nạp Tiền Sim Điện Thoại";
                binding.textView11PendingPaymentMethod.setText("Bạn đang chọn hình thức " + pendingPaymentMethod + ". Để lưu lại, hãy bấm nút 'GỬI YÊU CẦU RÚT TIỀN'.");
            }
        });


        return binding.getRoot();
    }
}
