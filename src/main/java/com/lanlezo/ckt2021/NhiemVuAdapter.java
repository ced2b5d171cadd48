/*
 * Shows a list of quests in a RecyclerView and lets the signed-in user complete them with crops
 * from their inventory. Each row is filled 500 ms after binding, and then one read of the user's
 * server_time greys out the button once the deadline has passed. A click reads the user's crops
 * from Firebase and looks for the quest's cropId. If the stock covers the quest, it deducts the
 * crops and raises coins, experience, spin turns and the quest's completion count, then calls the
 * EventListener. The three database references are shared by every row and keyed by the current
 * user's uid.
 */
package com.lanlezo.ckt2021;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.lanlezo.ckt2021.databinding.RowNhiemvuBinding;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NhiemVuAdapter extends RecyclerView.Adapter<NhiemVuAdapter.NhiemVuViewHolder> {
    Context context;
    ArrayList<NhiemVu> nhiemVuItemModels;

    FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Each reference is a top-level node whose children are keyed by the FirebaseAuth uid, and the
     * click handler and deadline check add that uid on every call.
     */
    DatabaseReference userCropsRef = database.getReference("user_crops_new");
    DatabaseReference userRef = database.getReference("users_new");
    DatabaseReference nhiemvuRef = database.getReference("nhiemvu");

    /**
     * Overwritten with each crop read while scanning the inventory, so after a click it holds the
     * last crop examined.
     */
    UserCrop userCrop;
    User user;
    EventListener listener;

    /**
     * Called after a successful completion so the host can refresh, always with argument 1.
     */
    public interface EventListener {
        void loadTuiDo(int index);
    }

    public NhiemVuAdapter(Context context, ArrayList<NhiemVu> nhiemVuItemModels, EventListener listener) {
        this.context = context;
        this.nhiemVuItemModels = nhiemVuItemModels;
        this.listener = listener;
    }

    @NonNull
    @Override
    public NhiemVuAdapter.NhiemVuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the root's layout params from the XML are not applied to the row.
        View view = LayoutInflater.from(context).inflate(R.layout.row_nhiemvu, null);
        return new NhiemVuAdapter.NhiemVuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NhiemVuViewHolder holder, int position) {
        // A Handler built with no arguments posts to the current thread's looper, which is the
        // main thread during binding, so the row's views stay blank for 500 ms.
        new Handler().postDelayed(() -> {
            NhiemVu nhiemVuItemModel = nhiemVuItemModels.get(position);

            // An empty avatar string skips the image load, and Glide runs only while the context
            // is still usable.
            if (!nhiemVuItemModel.getNhiemVuAvatar().isEmpty() && isValidContextForGlide(context)) {
                Glide.with(context).load(nhiemVuItemModel.getNhiemVuAvatar()).into(holder.binding.nhiemVuAvatar);
            }

            // Quest message
            holder.binding.nhiemVuMess.setText("Xin chào! Tôi cần "
                    + nhiemVuItemModel.getNhiemVuSoLuong() + " "
                    + nhiemVuItemModel.getNhiemVuCropName(nhiemVuItemModel.getNhiemVuCropId())
                    + ". Thưởng "
                    + nhiemVuItemModel.getNhiemVuCoinsThuong()
                    + " VND và "
                    + nhiemVuItemModel.getNhiemVuKinhNghiemThuong()
                    + " kinh nghiệm!"
                    + " Hạn chót "
                    + ConvertToDateTime(nhiemVuItemModel.getNhiemVuDeadline()));

            // Quest name
            holder.binding.nhiemvuName.setText(nhiemVuItemModel.getNhiemVuName());

            // Start date
            holder.binding.senderTime.setText(ConvertToDateTime(nhiemVuItemModel.getNhiemVuStartDate()));

            // A one-time read; a stored server_time is compared with the deadline instead of the
            // device clock.
            userRef.child(FirebaseAuth.getInstance().getUid()).child("server_time")
                    .addListenerForSingleValueEvent(new ValueEventListener() {

                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            long serverTime = (long) snapshot.getValue();

                            // Expiry is inclusive: with server_time 1000 and deadline 1000, the
                            // button is disabled and relabelled.
                            if (serverTime >= nhiemVuItemModel.getNhiemVuDeadline()) {
                                holder.binding.btnThucHienNhiemVu.setClickable(false);
                                holder.binding.btnThucHienNhiemVu.setText("Đã hết hạn");
                                holder.binding.btnThucHienNhiemVu.setBackgroundColor(Color.parseColor("#808080"));
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                        }
                    });
        }, 500);

        // The click listener is attached right away, not after the delay. btnHoanThanhNhiemVu is
        // the same view as binding.btnThucHienNhiemVu, because both resolve
        // R.id.btnThucHienNhiemVu.
        holder.btnHoanThanhNhiemVu.setOnClickListener(new SingleClickListener() {

            // The quest is captured once, when the listener is created for this bind.
            NhiemVu nhiemVuItemModel = nhiemVuItemModels.get(position);

            @Override
            public void performClick(View v) {
                userCropsRef.child(FirebaseAuth.getInstance().getUid())
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                // Stays true only if no inventory entry has the quest's cropId.
                                boolean isCropMissing = true;
                                for (DataSnapshot cropSnapshot : snapshot.getChildren()) {
                                    userCrop = cropSnapshot.getValue(UserCrop.class);
                                    if (userCrop.getCropId().equals(nhiemVuItemModel.getNhiemVuCropId())) {
                                        // For example, cropNumber 5 and a required amount of 3
                                        // pass, and the increment of -3 leaves 2. cropNumber 2
                                        // against 3 only shows the not-enough toast.
                                        if (userCrop.getCropNumber() >= nhiemVuItemModel.getNhiemVuSoLuong()) {
                                            // Hiding the button after a success stops this row
                                            // from starting another completion.
                                            holder.binding.btnThucHienNhiemVu.setClickable(false);
                                            holder.binding.btnThucHienNhiemVu.setVisibility(View.INVISIBLE);

                                            // ServerValue.increment is applied on the server to
                                            // the value it holds, so each write adjusts the stored
                                            // number rather than replacing it with a locally
                                            // computed one.
                                            userCropsRef.child(FirebaseAuth.getInstance().getUid())
                                                    .child(cropSnapshot.getKey()).child("cropNumber")
                                                    .setValue(ServerValue.increment(-nhiemVuItemModel.getNhiemVuSoLuong()));

                                            userRef.child(FirebaseAuth.getInstance().getUid()).child("coins")
                                                    .setValue(ServerValue.increment(nhiemVuItemModel.getNhiemVuCoinsThuong()));

                                            userRef.child(FirebaseAuth.getInstance().getUid()).child("kinhNghiem")
                                                    .setValue(ServerValue.increment(nhiemVuItemModel.getNhiemVuKinhNghiemThuong()));

                                            userRef.child(FirebaseAuth.getInstance().getUid()).child("spinTurns")
                                                    .setValue(ServerValue.increment(2L));

                                            Toast.makeText(context, "Chúc mừng! Bạn nhận thưởng: +" + nhiemVuItemModel.getNhiemVuCoinsThuong() + " VND" + " và +" + nhiemVuItemModel.getNhiemVuKinhNghiemThuong() + " điểm kinh nghiệm!", Toast.LENGTH_LONG).show();
                                            Toast.makeText(context, "Bạn nhận thưởng +2 lượt quay!", Toast.LENGTH_SHORT).show();

                                            // Counts completions of this quest under the user's
                                            // own nhiemvu entry.
                                            nhiemvuRef.child(FirebaseAuth.getInstance().getUid()).child(nhiemVuItemModel.getNhiemVuId()).child("nhiemVuCountNumber")
                                                    .setValue(ServerValue.increment(1L));
                                            // The writes above are asynchronous and not awaited,
                                            // so the host may refresh before they land.
                                            listener.loadTuiDo(1);
                                        } else {
                                            Toast.makeText(context, "Bạn không có đủ số lượng " + nhiemVuItemModel.getNhiemVuCropName(nhiemVuItemModel.getNhiemVuCropId()) + " để hoàn thành nhiệm vụ này!", Toast.LENGTH_SHORT).show();
                                        }
                                        isCropMissing = false;
                                        // Only the first inventory entry with a matching cropId is
                                        // considered.
                                        break;
                                    }
                                }

                                if (isCropMissing) {
                                    Toast.makeText(context, "Bạn không có " + nhiemVuItemModel.getNhiemVuCropName(nhiemVuItemModel.getNhiemVuCropId()) + " để hoàn thành nhiệm vụ này!", Toast.LENGTH_SHORT).show();
                                }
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
        return nhiemVuItemModels.size();
    }

    /**
     * Holds the view binding and also direct findViewById references to the same avatar, name and
     * button views.
     */
    public class NhiemVuViewHolder extends RecyclerView.ViewHolder {
        TextView nhiemVuName, btnHoanThanhNhiemVu;
        ImageView nhiemVuAvatar;
        RowNhiemvuBinding binding;

        public NhiemVuViewHolder(@NonNull View itemView) {
            super(itemView);

            binding = RowNhiemvuBinding.bind(itemView);

            nhiemVuAvatar = itemView.findViewById(R.id.nhiemVuAvatar);
            nhiemVuName = itemView.findViewById(R.id.nhiemvuName);
            btnHoanThanhNhiemVu = itemView.findViewById(R.id.btnThucHienNhiemVu);
        }
    }

    /**
     * Converts epoch milliseconds into hour:minute day/month/year in the device's default time
     * zone. A new formatter is made on each call.
     */
    private String ConvertToDateTime(long timestamp) {
        @SuppressLint("SimpleDateFormat") Format format = new SimpleDateFormat("HH:mm dd/MM/yyyy");
        return format.format(new Date(timestamp));
    }

    /**
     * Returns false for null and for an Activity that is destroyed or finishing. Any other kind of
     * context counts as usable.
     */
    public static boolean isValidContextForGlide(final Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return true;
    }

    @Override
    public long getItemId(int position) {
        // The ID equals the adapter position, so an item's ID changes if the list shifts.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Giving every position its own view type means a holder is reused only for the same
        // position. This keeps the delayed fill and the click handler on the row they were set up
        // for.
        return position;
    }
}
