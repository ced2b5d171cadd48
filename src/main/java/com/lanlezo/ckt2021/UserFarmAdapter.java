/*
 * Shows the signed-in user's farm plots and drives each one through its life: plant, water,
 * fertilise, spray, wait, then harvest, or clear at any time. Binding reads the plot's UserFarm
 * for its picture and status. For phases 1 to 4 it reads the crop's numbers from
 * crops/<uid>/<cropId> to show the minutes left, and promotes a sprayed plot to ripe once the time
 * has passed. Button handlers write the new state to user_farms_new, and harvest also adds to
 * user_crops_new and to the user's experience. After these writes the adapter calls
 * listener.loadFarm(1) so the list can be rebuilt from the database.
 */
package com.lanlezo.ckt2021;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.lanlezo.ckt2021.databinding.ItemCategoryBinding;

import java.util.ArrayList;

public class UserFarmAdapter extends RecyclerView.Adapter<UserFarmAdapter.UserFarmViewHolder> {
    // Status and what the plot needs next, by phase
    static final String[] TRANG_THAI = {"Đất trống", "Đã gieo hạt", "Đã tưới nước", "Đã bón phân", "Đã phun thuốc", "Đã chín"};
    /**
     * chamSoc indexes this array by the plot's current phase; for example, pressing fertilise on a
     * phase-1 plot shows entry 1, which asks for water.
     */
    static final String[] CAN_LAM = {"Ô đất trống! Hãy bấm vào hình để gieo hạt.", "Cây cần được tưới nước!",
            "Cây cần được bón phân!", "Cây cần được phun thuốc!", "Cây đã được chăm sóc đủ, hãy chờ thu hoạch!",
            "Cây đã chín, hãy thu hoạch!"};

    Context context;
    ArrayList<UserFarm> userFarms;
    EventListener listener;

    FirebaseDatabase database = FirebaseDatabase.getInstance();
    DatabaseReference userFarmsRef = database.getReference("user_farms_new");
    DatabaseReference userCropsRef = database.getReference("user_crops_new");
    DatabaseReference userRef = database.getReference("users_new");
    /**
     * crops/<uid>/<cropId> holds the Crops numbers, and the children of crops/<uid> are the crops
     * offered for planting.
     */
    DatabaseReference cropsRef = database.getReference("crops");

    /**
     * Called with 1 after each database change that the adapter makes.
     */
    public interface EventListener {
        void loadFarm(int index);
    }

    public UserFarmAdapter(Context context, ArrayList<UserFarm> userFarms, EventListener listener) {
        this.context = context;
        this.userFarms = userFarms;
        this.listener = listener;
    }

    @NonNull
    @Override
    public UserFarmAdapter.UserFarmViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        return new UserFarmAdapter.UserFarmViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserFarmViewHolder holder, int position) {
        UserFarm userFarm = userFarms.get(position);
        String uid = FirebaseAuth.getInstance().getUid();
        // Needs a signed-in user; each row's writes go to user_farms_new/<uid>/<farmId>.
        DatabaseReference farmRef = userFarmsRef.child(uid).child(userFarm.getFarmId());
        String cropName = new UserCrop().getCropName(userFarm.getCropId());

        holder.binding.txtCropName.setText(cropName);
        holder.binding.image.setImageResource(userFarm.getFarmImage(userFarm.getCropId()));
        // TRANG_THAI has six entries, so the phase must be between 0 and 5.
        holder.binding.txtTrangThai.setText(TRANG_THAI[userFarm.getFarmPhase()]);
        // Cleared first because holders are reused, and a recycled row would otherwise keep the
        // previous plot's countdown.
        holder.binding.txtConMayPhutNuaThuHoach.setText("");

        // Only growing plots need the crop's time, so empty plots (0) and ripe plots (5) skip the
        // read.
        if (userFarm.getFarmPhase() >= 1 && userFarm.getFarmPhase() <= 4) {
            cropsRef.child(uid).child(userFarm.getCropId()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    long conLai = conLai(userFarm, snapshot.getValue(Crops.class));
                    // Phases 1 to 3 whose time has passed show no countdown and change nothing,
                    // because they still need their care steps.
                    if (conLai > 0) {
                        // Rounds up to whole minutes: 61,000 ms left gives (61,000 + 59,999) /
                        // 60,000 = 2 minutes.
                        holder.binding.txtConMayPhutNuaThuHoach.setText("Còn " + (conLai + 59_999) / 60_000 + " phút nữa thu hoạch");
                    } else if (userFarm.getFarmPhase() == 4) {
                        // Sprayed and its minutes have passed: ripe
                        userFarm.setFarmPhase(5);
                        // Writes only the phase, so the other fields stay as they are; the picture
                        // and status are updated on this row directly, without calling the
                        // listener.
                        farmRef.child("farmPhase").setValue(5);
                        holder.binding.image.setImageResource(userFarm.getFarmImage(userFarm.getCropId()));
                        holder.binding.txtTrangThai.setText(TRANG_THAI[5]);
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });
        }

        // An empty plot offers the crops to plant
        holder.binding.image.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                // Clicks on a planted plot do nothing.
                if (userFarm.getFarmPhase() != 0) {
                    return;
                }
                cropsRef.child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // The two lists stay index-aligned, so the dialog's which selects both the
                        // id and the name, in snapshot order.
                        ArrayList<String> cropIds = new ArrayList<>();
                        ArrayList<String> cropNames = new ArrayList<>();
                        for (DataSnapshot cropSnapshot : snapshot.getChildren()) {
                            cropIds.add(cropSnapshot.getKey());
                            cropNames.add(new UserCrop().getCropName(cropSnapshot.getKey()));
                        }
                        new AlertDialog.Builder(context)
                                .setTitle("Chọn cây để gieo trồng")
                                .setItems(cropNames.toArray(new String[0]), (dialog, which) -> {
                                    // Three separate writes: the crop id, phase 1, and plantedAt
                                    // set by the server clock, from which conLai counts the
                                    // growing time.
                                    farmRef.child("cropId").setValue(cropIds.get(which));
                                    farmRef.child("farmPhase").setValue(1);
                                    farmRef.child("plantedAt").setValue(ServerValue.TIMESTAMP);
                                    Toast.makeText(context, "Đã gieo hạt " + cropNames.get(which) + "!", Toast.LENGTH_SHORT).show();
                                    listener.loadFarm(1);
                                })
                                .show();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
            }
        });

        // Water, fertilise and spray each pass the phase they expect, and chamSoc advances the
        // plot only when it is in that phase.
        holder.binding.btnNuoc.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                chamSoc(userFarm, farmRef, 1);
            }
        });

        holder.binding.btnPhanBon.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                chamSoc(userFarm, farmRef, 2);
            }
        });

        holder.binding.btnThuoc.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                chamSoc(userFarm, farmRef, 3);
            }
        });

        holder.binding.btnThuHoach.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                cropsRef.child(uid).child(userFarm.getCropId()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        Crops crops = snapshot.getValue(Crops.class);
                        // Harvest needs phase 4 or higher and the growing time to have passed, so
                        // a sprayed plot whose time is up can be harvested even before the row has
                        // promoted it to 5.
                        if (userFarm.getFarmPhase() < 4 || conLai(userFarm, crops) > 0) {
                            Toast.makeText(context, "Cây chưa chín, chưa thể thu hoạch!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Sets the store entry's cropId, then adds the yield with a server-side
                        // increment, so a missing entry is created and an existing count grows;
                        // experience is added the same way.
                        userCropsRef.child(uid).child(userFarm.getCropId()).child("cropId").setValue(userFarm.getCropId());
                        userCropsRef.child(uid).child(userFarm.getCropId()).child("cropNumber")
                                .setValue(ServerValue.increment(Long.parseLong(crops.getCropSanLuong())));
                        userRef.child(uid).child("kinhNghiem")
                                .setValue(ServerValue.increment(Long.parseLong(crops.getCropKinhNghiem())));
                        // Replaces the whole plot node with a new phase-0 plot holding Crop000,
                        // which also writes plantedAt back to 0.
                        farmRef.setValue(new UserFarm(userFarm.getFarmId(), "Crop000", 0));
                        // cropName was worked out at bind time, from the crop that was planted
                        // then.
                        Toast.makeText(context, "Thu hoạch được " + crops.getCropSanLuong() + " " + cropName + " và +" + crops.getCropKinhNghiem() + " điểm kinh nghiệm!", Toast.LENGTH_SHORT).show();
                        listener.loadFarm(1);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
            }
        });

        holder.binding.btnXoa.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                // Resets the plot at any phase and gives no yield or experience.
                farmRef.setValue(new UserFarm(userFarm.getFarmId(), "Crop000", 0));
                listener.loadFarm(1);
            }
        });
    }

    // Planted 1, watered 2, fertilised 3, sprayed 4: each care step moves the plot on by one, in order
    private void chamSoc(UserFarm userFarm, DatabaseReference farmRef, int phase) {
        // Example: a phase-2 plot and the fertilise button (phase 2) write phase 3. Watering that
        // plot shows CAN_LAM[2] instead, and at phase 4 or 5 every care button only shows the
        // hint.
        if (userFarm.getFarmPhase() == phase) {
            // Only the database changes here; the local userFarm keeps its old phase until the
            // listener reloads the list.
            farmRef.child("farmPhase").setValue(phase + 1);
            listener.loadFarm(1);
        } else {
            Toast.makeText(context, CAN_LAM[userFarm.getFarmPhase()], Toast.LENGTH_SHORT).show();
        }
    }

    // Milliseconds until the crop's minutes from planting have passed
    private long conLai(UserFarm userFarm, Crops crops) {
        // Example: a 5-minute crop gives plantedAt + 300,000 - now, which becomes negative once
        // the time has passed; the crop time must parse as a long.
        return userFarm.getPlantedAt() + Long.parseLong(crops.getCropThoiGian()) * 60_000 - System.currentTimeMillis();
    }

    @Override
    public int getItemCount() {
        return userFarms.size();
    }

    public class UserFarmViewHolder extends RecyclerView.ViewHolder {
        ItemCategoryBinding binding;

        public UserFarmViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemCategoryBinding.bind(itemView);
        }
    }
}
