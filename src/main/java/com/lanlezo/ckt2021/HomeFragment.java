/*
 * Shows the home screen of a farming game. Each time its view is created, it stamps the signed-in
 * user's record with the server time and starts loading an interstitial ad. It then reads the user
 * once and rewrites that user's nhiemvu, monan, crops and pets nodes with fixed values, with every
 * database path keyed by the current Firebase uid. The farm grid is built by loadFarm, which
 * onCreateView calls twice and UserFarmAdapter can call back through its EventListener; loadFarm
 * reads binding and interstitialAd, so both must already be set. The action buttons only launch
 * other activities.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.lanlezo.ckt2021.databinding.FragmentHomeBinding;

import java.util.ArrayList;
import java.util.Random;

/**
 * Implementing the adapter's listener lets each UserFarmAdapter built in loadFarm receive this
 * fragment and call loadFarm on it.
 */
public class HomeFragment extends Fragment implements UserFarmAdapter.EventListener {
    /**
     * Set only inside the single-value read in onCreateView, so it stays null until that
     * asynchronous read returns.
     */
    User user;
    FragmentHomeBinding binding;
    /**
     * These references are created when the fragment is constructed and are shared by onCreateView
     * and loadFarm; every path below them gets the uid as its first child.
     */
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    DatabaseReference usersRef = database.getReference("users_new");
    DatabaseReference userFarmsRef = database.getReference("user_farms_new");
    DatabaseReference cropsRef = database.getReference("crops");
    DatabaseReference nhiemvuRef = database.getReference("nhiemvu");
    DatabaseReference monanRef = database.getReference("monan");
    DatabaseReference petsRef = database.getReference("pets");

    /**
     * Created and told to load in onCreateView; loadFarm shows it only when isReady reports that
     * loading has finished.
     */
    MaxInterstitialAd interstitialAd;

    /**
     * Nothing beyond the default setup happens here; all loading starts in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ServerValue.TIMESTAMP is replaced by the server's clock when the write lands, so the
        // stored server_time does not depend on the device clock.
        usersRef.child(FirebaseAuth.getInstance().getUid()).child("server_time").setValue(ServerValue.TIMESTAMP);
        // Quảng cáo (Interstitial)
        interstitialAd = new MaxInterstitialAd("YOUR_AD_UNIT_ID", getActivity());
        // Loading runs in the background; a show attempt in loadFarm before it finishes is skipped
        // by the isReady check rather than waiting for it.
        interstitialAd.loadAd();
        // Inflate the layout for this fragment
        binding = FragmentHomeBinding.inflate(inflater, container, false);

        // Data farm
        Toast.makeText(getContext(), "Đang tải NÔNG TRẠI, vui lòng chờ...", Toast.LENGTH_LONG).show();
        // The callback runs later on the main thread, so the code after this call, including both
        // loadFarm calls, goes on before user is filled.
        usersRef.child(FirebaseAuth.getInstance().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The read can finish after the fragment has been detached; in that case nothing
                // is parsed or written.
                if(getActivity() != null && isAdded()) {
                    user = snapshot.getValue(User.class);
                    // capDo is recomputed from kinhNghiem on every home-screen load, and the next
                    // line stores whatever setCapDo derived, so the database copy matches the
                    // local object.
                    user.setCapDo(user.getKinhNghiem());
                    usersRef.child(FirebaseAuth.getInstance().getUid()).child("capDo").setValue(user.getCapDo());
                    // Kept in a local so all the seeding writes below target one user's subtrees.
                    String uid = FirebaseAuth.getInstance().getUid();

                    // Ghi dữ liệu nhiệm vụ lên Firebase
                    nhiemvuRef.child(uid).child("nhiemvu0001").setValue(new NhiemVu("nhiemvu0001", 100, 50, "Crop001", 120, 1629651599000L, 2556118799000L, "https://i.ibb.co/vBwc2Lr/image.png", "Ông Năm"));
                    // Like the write above, each setValue replaces the whole child at its key, so
                    // every load resets these entries to exactly these values and drops anything
                    // else stored inside them; keys under the user's nhiemvu node that are not
                    // written here are left alone.
                    nhiemvuRef.child(uid).child("nhiemvu0002").setValue(new NhiemVu("nhiemvu0002", 220, 100, "Crop002", 120, 1629651599000L, 2556118799000L, "https://i.ibb.co/T83SJtJ/3079658.png", "Chị Bảy"));
                    nhiemvuRef.child(uid).child("nhiemvu0003").setValue(new NhiemVu("nhiemvu0003", 220, 150, "Crop003", 120, 1629651599000L, 2556118799000L, "https://i.ibb.co/HDGvbXN/image.png", "Bác Tám Tiền"));
                    nhiemvuRef.child(uid).child("nhiemvu0004").setValue(new NhiemVu("nhiemvu0004", 260, 170, "Crop004", 100, 1629651599000L, 2556118799000L, "https://i.ibb.co/Jzvybm4/image.png", "Anh Ba Hưng"));
                    nhiemvuRef.child(uid).child("nhiemvu0005").setValue(new NhiemVu("nhiemvu0005", 260, 160, "Crop005", 100, 1629651599000L, 2556118799000L, "https://i.ibb.co/ZYZG0WY/image.png", "Đại Gia Chín Ngón"));
                    nhiemvuRef.child(uid).child("nhiemvu0006").setValue(new NhiemVu("nhiemvu0006", 360, 170, "Crop006", 100, 1629651599000L, 2556118799000L, "https://i.ibb.co/HTTpKPc/4509555.png", "Bé Thu"));
                    nhiemvuRef.child(uid).child("nhiemvu0007").setValue(new NhiemVu("nhiemvu0007", 390, 190, "Crop007", 100, 1629651599000L, 2556118799000L, "https://i.ibb.co/q7GdC1D/image.png", "Chú Sáu Ngà"));
                    nhiemvuRef.child(uid).child("nhiemvu0008").setValue(new NhiemVu("nhiemvu0008", 410, 200, "Crop008", 100, 1629651599000L, 2556118799000L, "https://i.ibb.co/HBQJ6kw/image.png", "Chàng Khờ"));
                    nhiemvuRef.child(uid).child("nhiemvu0009").setValue(new NhiemVu("nhiemvu0009", 460, 250, "Crop009", 100, 1629651599000L, 2556118799000L, "https://i.ibb.co/5BCkjW9/image.png", "Tên Cướp Biển"));
                    // From here on the entries name Crop keys from the second and third groups of
                    // crops written below, such as Crop013 and Crop020.
                    nhiemvuRef.child(uid).child("nhiemvu0010").setValue(new NhiemVu("nhiemvu0010", 260, 170, "Crop013", 100, 1629651599000L, 2556118799000L, "https://i.ibb.co/wcfTdfH/image.png", "Sóc Nâu"));
                    nhiemvuRef.child(uid).child("nhiemvu0011").setValue(new NhiemVu("nhiemvu0011", 390, 190, "Crop016", 100, 1629651599000L, 2556118799000L, "https://i.ibb.co/Q91Jtwc/image.png", "Kiến Càng"));
                    nhiemvuRef.child(uid).child("nhiemvu0012").setValue(new NhiemVu("nhiemvu0012", 220, 100, "Crop020", 100, 1629651599000L, 2556118799000L, "https://i.ibb.co/n7SrGtB/image.png", "Cô Marry"));
                    nhiemvuRef.child(uid).child("nhiemvu0013").setValue(new NhiemVu("nhiemvu0013", 260, 170, "Crop023", 100, 1629651599000L, 2556118799000L, "https://i.ibb.co/RC5c960/image.png", "Sơn Tường Ôm-TV"));
                    nhiemvuRef.child(uid).child("nhiemvu0014").setValue(new NhiemVu("nhiemvu0014", 360, 170, "Crop024", 100, 1629651599000L, 2556118799000L, "https://i.ibb.co/K9HyDVG/image.png", "Chị Ong Vàng Vui Vẻ"));
                    nhiemvuRef.child(uid).child("nhiemvu0015").setValue(new NhiemVu("nhiemvu0015", 390, 180, "Crop025", 100, 1629651599000L, 2556118799000L, "https://i.ibb.co/89BY5YX/4329449.png", "Bé Ba"));
                    // The last two entries name Pet keys instead of Crop keys and pass 50 as the
                    // fourth argument where the others pass 100 or 120.
                    nhiemvuRef.child(uid).child("nhiemvu0016").setValue(new NhiemVu("nhiemvu0016", 280, 115, "Pet006", 50, 1629651599000L, 2556118799000L, "https://i.ibb.co/fF20cGp/image.png", "Cô Bé Nghiện Mèo"));
                    nhiemvuRef.child(uid).child("nhiemvu0017").setValue(new NhiemVu("nhiemvu0017", 280, 115, "Pet007", 50, 1629651599000L, 2556118799000L, "https://i.ibb.co/mvGHGdt/image.png", "Đại úy Quang"));

                    // monan entries use a different NhiemVu constructor that takes one
                    // comma-separated string, where each token joins a number and an item key with
                    // an underscore, as in 10_ZItem000. Their keys reuse the nhiemvu names, so
                    // monan/uid/nhiemvu0001 and nhiemvu/uid/nhiemvu0001 are separate entries with
                    // the same key.
                    monanRef.child(uid).child("nhiemvu0001").setValue(new NhiemVu("nhiemvu0001", 45, 5, "10_ZItem000,5_ZItem001,3_Pet001,2_Crop022,2_Crop012,2_Crop026", 1629651599000L, 2556118799000L, "https://i.ibb.co/tz9cZxk/image.png", "Chuột Đồng Rô Ti"));
                    monanRef.child(uid).child("nhiemvu0002").setValue(new NhiemVu("nhiemvu0002", 45, 5, "10_ZItem000,5_ZItem001,3_Pet002,4_Crop012,2_Crop021", 1629651599000L, 2556118799000L, "https://i.ibb.co/rwZJQKP/image.png", "Cút Chiên Bơ"));
                    monanRef.child(uid).child("nhiemvu0003").setValue(new NhiemVu("nhiemvu0003", 45, 5, "20_ZItem000,5_ZItem001,2_Pet003,2_Pet004,4_Crop022", 1629651599000L, 2556118799000L, "https://i.ibb.co/zHTPhnd/image.png", "Gà Nướng Lu"));
                    monanRef.child(uid).child("nhiemvu0004").setValue(new NhiemVu("nhiemvu0004", 55, 6, "20_ZItem000,5_ZItem001,2_Pet003,2_Pet004,4_Crop012", 1629651599000L, 2556118799000L, "https://i.ibb.co/5LjZcdy/image.png", "Lẩu Gà Lá É"));
                    monanRef.child(uid).child("nhiemvu0005").setValue(new NhiemVu("nhiemvu0005", 50, 5, "20_ZItem000,5_ZItem001,6_Pet005,4_Crop022,2_Crop012", 1629651599000L, 2556118799000L, "https://i.ibb.co/fXzZW2C/image.png", "Vịt Quay Bắc Kinh"));
                    monanRef.child(uid).child("nhiemvu0006").setValue(new NhiemVu("nhiemvu0006", 40, 4, "20_ZItem000,5_ZItem001,5_Crop019,4_Crop021,2_Crop005", 1629651599000L, 2556118799000L, "https://i.ibb.co/WzBWkBv/3447970.png", "Cơm Chiên Dương Châu"));
                    monanRef.child(uid).child("nhiemvu0007").setValue(new NhiemVu("nhiemvu0007", 40, 4, "10_ZItem000,5_ZItem001,5_Crop001,4_Crop002,5_Crop017", 1629651599000L, 2556118799000L, "https://i.ibb.co/fF03Zg1/image.png", "Bánh Mì Sandwich Hương Vị Ca Cao"));
                    monanRef.child(uid).child("nhiemvu0008").setValue(new NhiemVu("nhiemvu0008", 50, 5, "10_ZItem000,5_ZItem001,5_Crop001,4_Crop002,5_Crop018", 1629651599000L, 2556118799000L, "https://i.ibb.co/RHCzYY8/bread.png", "Bánh Mì Sandwich Hương Vị Cà Phê"));
                    // This entry and the ones after it use 20 for the ZItem001 token, where the
                    // earlier entries use 5.
                    monanRef.child(uid).child("nhiemvu0009").setValue(new NhiemVu("nhiemvu0009", 50, 5, "10_ZItem000,20_ZItem001,4_Crop005,5_Crop014,5_Crop021", 1629651599000L, 2556118799000L, "https://i0.wp.com/s1.uphinh.org/2021/12/12/2515183.png", "Xà Lách Trộn"));
                    monanRef.child(uid).child("nhiemvu0010").setValue(new NhiemVu("nhiemvu0010", 85, 8, "10_ZItem000,20_ZItem001,5_Crop017,5_Crop018,5_Crop026", 1629651599000L, 2556118799000L, "https://i.ibb.co/VvbNgw7/ice-cream.png", "Kem Chuối Chocolate"));
                    monanRef.child(uid).child("nhiemvu0011").setValue(new NhiemVu("nhiemvu0011", 55, 5, "10_ZItem000,20_ZItem001,2_Crop011,5_Crop015,5_Crop026", 1629651599000L, 2556118799000L, "https://i.ibb.co/JpyjZ8p/image.png", "Kem Chuối Dâu"));
                    monanRef.child(uid).child("nhiemvu0012").setValue(new NhiemVu("nhiemvu0012", 40, 4, "10_ZItem000,20_ZItem001,10_Crop010,2_Crop011,2_Crop015", 1629651599000L, 2556118799000L, "https://i.ibb.co/Lh3TqRW/image.png", "Sinh Tố Mâm Xôi Đỏ"));
                    monanRef.child(uid).child("nhiemvu0013").setValue(new NhiemVu("nhiemvu0013", 30, 4, "10_ZItem000,20_ZItem001,5_Crop013,2_Crop016,3_Crop020", 1629651599000L, 2556118799000L, "https://i.ibb.co/n8gW8wm/image.png", "Mâm Xôi Đen Ủ Ô Liu"));
                    monanRef.child(uid).child("nhiemvu0014").setValue(new NhiemVu("nhiemvu0014", 30, 4, "10_ZItem000,20_ZItem001,3_Crop023,2_Crop024,2_Crop025", 1629651599000L, 2556118799000L, "https://i.ibb.co/dgSsdkz/image.png", "Trà Hoa Nho"));

                    // Dữ liệu cây trồng
                    cropsRef.child(uid).child("Crop001").setValue(new Crops("1", "5", "7"));
                    // Crops values are written as strings, not numbers, and like the other seeds
                    // they overwrite the stored child on each load.
                    cropsRef.child(uid).child("Crop002").setValue(new Crops("2", "5", "8"));
                    cropsRef.child(uid).child("Crop003").setValue(new Crops("3", "5", "10"));
                    cropsRef.child(uid).child("Crop004").setValue(new Crops("3", "7", "14"));
                    cropsRef.child(uid).child("Crop005").setValue(new Crops("3", "8", "18"));
                    cropsRef.child(uid).child("Crop006").setValue(new Crops("3", "9", "21"));
                    cropsRef.child(uid).child("Crop007").setValue(new Crops("4", "10", "24"));
                    cropsRef.child(uid).child("Crop008").setValue(new Crops("4", "11", "26"));
                    cropsRef.child(uid).child("Crop009").setValue(new Crops("5", "11", "28"));

                    cropsRef.child(uid).child("Crop010").setValue(new Crops("2", "5", "7"));
                    cropsRef.child(uid).child("Crop011").setValue(new Crops("3", "5", "8"));
                    cropsRef.child(uid).child("Crop012").setValue(new Crops("3", "5", "10"));
                    cropsRef.child(uid).child("Crop013").setValue(new Crops("3", "5", "10"));
                    cropsRef.child(uid).child("Crop014").setValue(new Crops("3", "7", "14"));
                    cropsRef.child(uid).child("Crop015").setValue(new Crops("3", "8", "18"));
                    cropsRef.child(uid).child("Crop016").setValue(new Crops("3", "9", "21"));
                    cropsRef.child(uid).child("Crop017").setValue(new Crops("4", "10", "24"));
                    cropsRef.child(uid).child("Crop018").setValue(new Crops("4", "11", "26"));

                    // The third group, Crop019 to Crop026, carries the same three values as
                    // Crop001 to Crop008, in the same order.
                    cropsRef.child(uid).child("Crop019").setValue(new Crops("1", "5", "7"));
                    cropsRef.child(uid).child("Crop020").setValue(new Crops("2", "5", "8"));
                    cropsRef.child(uid).child("Crop021").setValue(new Crops("3", "5", "10"));
                    cropsRef.child(uid).child("Crop022").setValue(new Crops("3", "7", "14"));
                    cropsRef.child(uid).child("Crop023").setValue(new Crops("3", "8", "18"));
                    cropsRef.child(uid).child("Crop024").setValue(new Crops("3", "9", "21"));
                    cropsRef.child(uid).child("Crop025").setValue(new Crops("4", "10", "24"));
                    cropsRef.child(uid).child("Crop026").setValue(new Crops("4", "11", "26"));

                    // Dữ liệu thú cưng
                    petsRef.child(uid).child("Pet001").setValue(new Pets("1", "10", "Crop001,Crop002,Crop003,Crop016,Crop019,Crop020,Crop021,Crop025,Crop026","20"));
                    // Each pet's third argument is a comma-separated list of keys. Pet002 to
                    // Pet005 share one identical Crop list, while Pet001 has a different one.
                    petsRef.child(uid).child("Pet002").setValue(new Pets("1", "10", "Crop001,Crop002,Crop003,Crop005,Crop012,Crop019,Crop021,Crop025,Crop026","20"));
                    petsRef.child(uid).child("Pet003").setValue(new Pets("1", "10", "Crop001,Crop002,Crop003,Crop005,Crop012,Crop019,Crop021,Crop025,Crop026","20"));
                    petsRef.child(uid).child("Pet004").setValue(new Pets("1", "10", "Crop001,Crop002,Crop003,Crop005,Crop012,Crop019,Crop021,Crop025,Crop026","20"));
                    petsRef.child(uid).child("Pet005").setValue(new Pets("1", "10", "Crop001,Crop002,Crop003,Crop005,Crop012,Crop019,Crop021,Crop025,Crop026","20"));
                    // Pet006 and Pet007 list Pet001 to Pet005 alongside Crop keys, and their
                    // first, second and fourth values are double those of the earlier pets.
                    petsRef.child(uid).child("Pet006").setValue(new Pets("2", "20", "Pet001,Pet002,Pet003,Pet004,Pet005,Crop007,Crop008,Crop016,Crop017,Crop025,Crop026","40"));
                    petsRef.child(uid).child("Pet007").setValue(new Pets("2", "20", "Pet001,Pet002,Pet003,Pet004,Pet005,Crop007,Crop008,Crop016,Crop017,Crop025,Crop026","40"));

                    // contains matches the marker anywhere in the stored phienBan string, so a
                    // value that merely includes it is left as it is; otherwise the field is
                    // overwritten, while the local user object keeps its old value.
                    if (!user.getPhienBan().contains("NTKT_v4.00.03")) {
                        usersRef.child(FirebaseAuth.getInstance().getUid()).child("phienBan").setValue("NTKT_v4.00.03");
                    }


                }
            }

            // A failed or refused read is ignored, so user stays null and none of the seeding
            // writes happen.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // Tải được đất đai khi mới vào
        loadFarm(2);
        // The first call passes 2 and the delayed one passes 0, so neither can show an ad; two
        // seconds later a fresh read and a new adapter replace the grid built by the first call.
        // Handler() without a looper binds to the current thread, here the main thread, so the
        // reload runs on the UI thread.
        new Handler().postDelayed(() -> loadFarm(0),2000);



        // Màn hình chức năng
        binding.txtBangChungThanhToan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mở liên kết
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://farm-page.example/"));
                startActivity(browserIntent);
            }
        });

        // This and the remaining buttons each start one activity from getContext() with no extras
        // passed.
        binding.spinwheel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mở quay vòng quay may mắn
                startActivity(new Intent(getContext(), SpinnerActivity.class));
            }
        });

        binding.btnNhiemVu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mở quản lý nhiệm vụ
                startActivity(new Intent(getContext(), NhiemVuActivity.class));
            }
        });

        binding.btnCheBien.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mở chế biến
                startActivity(new Intent(getContext(), CheBienActivity.class));
            }
        });

        binding.btnVuonThu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mở vườn thú
                startActivity(new Intent(getContext(), LandActivity.class));
            }
        });

        binding.btnKhuRung.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mở khu rừng tìm thú
                startActivity(new Intent(getContext(), FindPetActivity.class));
            }
        });

        // The binding stays in a field because loadFarm reads binding.categoryList on every later
        // call.
        return binding.getRoot();
    }

    /**
     * Called from onCreateView with 2 and 0 and, as the EventListener method, by UserFarmAdapter.
     * Only an index of 1 adds the ad step; any other value just rebuilds the grid.
     */
    @Override
    public void loadFarm(int index) {
        try{
            // A new list and adapter are made on every call. The adapter holds this same list, so
            // filling it in the callback and then calling notifyDataSetChanged refreshes the grid.
            ArrayList<UserFarm> userFarms = new ArrayList<>();
            UserFarmAdapter userFarmAdapter = new UserFarmAdapter(getContext(), userFarms, this);
            // The read is asynchronous, so the adapter is attached below while the list is still
            // empty, and rows appear only when the callback fills it.
            userFarmsRef.child(FirebaseAuth.getInstance().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    if(getActivity() != null && isAdded()) {
                        // Children arrive in the order Firebase returns them, which is by key by
                        // default, and that sets the row order.
                        for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                            UserFarm userFarm = dataSnapshot.getValue(UserFarm.class);
                            // The key is not part of the stored value, so it is copied in to give
                            // each row its farm id.
                            userFarm.setFarmId(dataSnapshot.getKey());
                            userFarms.add(userFarm);
                        }
                        userFarmAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }
            });


            // A span count of 1 lays the farms out in a single column.
            binding.categoryList.setLayoutManager(new GridLayoutManager(getContext(), 1));
            binding.categoryList.setAdapter(userFarmAdapter);

            if(index == 1){
                // Quảng cáo
                if (new Random().nextInt(4) == 0 && interstitialAd.isReady()) {
                    interstitialAd.showAd();
                    Toast.makeText(getContext(), "Cám ơn bạn đã xem QC! Bạn đã tích lũy cơ hội nhận quà.", Toast.LENGTH_LONG).show();

                    // The timestamp is written as soon as showAd is called, not when the ad is
                    // closed or finished.
                    usersRef.child(FirebaseAuth.getInstance().getUid()).child("lastTimeQC").setValue(ServerValue.TIMESTAMP);
                }
            }
        }catch (Exception e){
            // Bỏ qua lỗi khi tải nông trại
        }
    }
}
