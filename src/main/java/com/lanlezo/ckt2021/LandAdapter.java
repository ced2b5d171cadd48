/*
 * Shows each pet from the snapshots as a quest row and lets the user raise it by spending food
 * from their store. Binding parses the pet's numbers, looks up names for the pet and for each food
 * id, and uses UserLand at phase 3 to get the pet's own picture. The raise button reads
 * user_crops_new/<uid> once and spends the first listed food the store holds enough of. It then
 * adds the pet to that same store and adds experience to users_new/<uid>, and finally calls
 * listener.loadTuiDo(1).
 */
package com.lanlezo.ckt2021;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.lanlezo.ckt2021.databinding.RowNhiemvuBinding;

import java.util.ArrayList;

// The zoo's rows (pets/<uid>), in the quest row: picture, name, what it eats and a button to raise it
public class LandAdapter extends RecyclerView.Adapter<LandAdapter.LandViewHolder> {
    Context context;
    ArrayList<DataSnapshot> petSnapshots;
    NhiemVuAdapter.EventListener listener;
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    DatabaseReference userCropsRef = database.getReference("user_crops_new");
    DatabaseReference userRef = database.getReference("users_new");
    /**
     * Used only for the name lookups done through getNhiemVuCropName.
     */
    NhiemVu nhiemVu = new NhiemVu();

    public LandAdapter(Context context, ArrayList<DataSnapshot> petSnapshots, NhiemVuAdapter.EventListener listener) {
        this.context = context;
        this.petSnapshots = petSnapshots;
        this.listener = listener;
    }

    @NonNull
    @Override
    public LandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LandViewHolder(RowNhiemvuBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LandViewHolder holder, int position) {
        String petId = petSnapshots.get(position).getKey();
        Pets pet = petSnapshots.get(position).getValue(Pets.class);
        // Pet ids go through the same name lookup as crop ids.
        String petName = nhiemVu.getNhiemVuCropName(petId);
        // Pets' numbers: pets a raising gives, units of one food it eats, experience it gives
        int sanLuong = Integer.parseInt(pet.getPetSanLuong());
        int soLuongThucAn = Integer.parseInt(pet.getPetSoLuongThucAn());
        int kinhNghiem = Integer.parseInt(pet.getPetKinhNghiem());
        // Splits on bare commas and keeps the pet's list order, which decides which food is tried
        // first when raising; any space after a comma stays part of the id.
        String[] thucAn = pet.getPetThucAn().split(",");
        String tenThucAn = "";
        for (String id : thucAn) {
            // Joins the names with ", ": one id gives just its name, and two ids give "A, B".
            tenThucAn += (tenThucAn.isEmpty() ? "" : ", ") + nhiemVu.getNhiemVuCropName(id);
        }
        String canAn = soLuongThucAn + " của một trong: " + tenThucAn;

        // Phase 3 makes getLandImage return the pet's own picture, through UserFarm.getItemImage.
        UserLand userLand = new UserLand();
        userLand.setLandPhase(3);
        holder.binding.nhiemVuAvatar.setImageResource(userLand.getLandImage(petId));
        holder.binding.nhiemvuName.setText(petName);
        holder.binding.senderTime.setText("Mỗi lần nuôi: +" + sanLuong + " " + petName + ", +" + kinhNghiem + " kinh nghiệm");
        holder.binding.nhiemVuMess.setText("Ăn " + canAn);
        holder.binding.btnThucHienNhiemVu.setText("Nuôi");

        holder.binding.btnThucHienNhiemVu.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                String uid = FirebaseAuth.getInstance().getUid();
                // Reads the whole store once per tap, so the check uses the counts as they are at
                // that moment.
                userCropsRef.child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // The first food in the pet's list that the store holds enough of
                        for (String food : thucAn) {
                            for (DataSnapshot crop : snapshot.getChildren()) {
                                // Example: the pet needs 3 of a food, and the store holds 2 of the
                                // first listed food and 5 of the second; the first fails, and the
                                // second is spent down to 2.
                                if (crop.getKey().equals(food) && crop.getValue(UserCrop.class).getCropNumber() >= soLuongThucAn) {
                                    // Every change goes out as a server-side increment: the food
                                    // drops by soLuongThucAn, the pet's count rises by sanLuong,
                                    // and experience rises by kinhNghiem, so existing totals are
                                    // adjusted rather than overwritten.
                                    userCropsRef.child(uid).child(food).child("cropNumber").setValue(ServerValue.increment(-soLuongThucAn));
                                    // Writes the pet's own id into its store entry, so that the
                                    // entry has a cropId even when this is the first time it is
                                    // created.
                                    userCropsRef.child(uid).child(petId).child("cropId").setValue(petId);
                                    userCropsRef.child(uid).child(petId).child("cropNumber").setValue(ServerValue.increment(sanLuong));
                                    userRef.child(uid).child("kinhNghiem").setValue(ServerValue.increment(kinhNghiem));
                                    Toast.makeText(context, "Chúc mừng! Bạn nuôi được +" + sanLuong + " " + petName + " và +" + kinhNghiem + " điểm kinh nghiệm!", Toast.LENGTH_LONG).show();
                                    listener.loadTuiDo(1);
                                    // Returns after the first match, so a tap spends only one kind
                                    // of food.
                                    return;
                                }
                            }
                        }
                        // Reached only when no listed food has enough, and this includes an empty
                        // store.
                        Toast.makeText(context, "Bạn không có đủ thức ăn! " + petName + " cần " + canAn, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return petSnapshots.size();
    }

    public class LandViewHolder extends RecyclerView.ViewHolder {
        RowNhiemvuBinding binding;

        public LandViewHolder(@NonNull RowNhiemvuBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
