/*
 * Shows a list of cooking tasks (NhiemVu) and lets the user complete one by spending crops in
 * exchange for rewards, all stored in Firebase Realtime Database under the signed-in user's uid.
 * Binding a row schedules a delayed fill: it reads the task's required-crop string from "monan"
 * and the user's "server_time" from "users_new" to write the text and mark expired tasks. Clicking
 * the button re-reads the requirement, checks it against the user's entries in "user_crops_new",
 * and on success writes server-side increments that deduct crops and add coins, experience, task
 * count and sometimes a spin turn. The hosting screen is told through EventListener.loadTuiDo.
 */
package com.lanlezo.ckt2021;

import android.annotation.SuppressLint;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * RecyclerView adapter over a caller-owned list; it reads nhiemVuItemModels at bind and click
 * time, so the caller's changes show up in later binds.
 */
public class CheBienAdapter extends RecyclerView.Adapter<CheBienAdapter.CheBienViewHolder> {

    Context context;
    ArrayList<NhiemVu> nhiemVuItemModels;
    EventListener listener;
    /**
     * All three references hang per-user data under the current FirebaseAuth uid, so each method
     * here expects a signed-in user.
     */
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    DatabaseReference userCropsRef = database.getReference("user_crops_new");
    DatabaseReference userRef = database.getReference("users_new");
    DatabaseReference monanRef = database.getReference("monan");
    /**
     * Reused as scratch space by the completion check, overwritten for every crop child it reads.
     */
    UserCrop userCrop;
    User user;

    /**
     * The listener is called once a completion succeeds, after every reward write has been issued.
     */
    public CheBienAdapter(Context context, ArrayList<NhiemVu> nhiemVuItemModels, EventListener eventListener) {
        this.context = context;
        this.nhiemVuItemModels = nhiemVuItemModels;
        this.listener = eventListener;
    }

    @NonNull
    @Override
    public CheBienAdapter.CheBienViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.row_chebien, null);
        return new CheBienViewHolder(v);
    }

    /**
     * The text, avatar and expiry state appear 500 ms after binding, through two independent
     * single reads; the click handler is attached right away and does not depend on them.
     */
    @Override
    public void onBindViewHolder(@NonNull CheBienAdapter.CheBienViewHolder holder, int position) {
        // The no-argument Handler posts to the looper of the calling thread, which for
        // RecyclerView binding is the main thread, so the views can be touched inside.
        new Handler().postDelayed(() -> {
            NhiemVu nhiemVuItemModel = nhiemVuItemModels.get(position);
            // The avatar is loaded only for a non-empty URL and only when
            // NhiemVuAdapter.isValidContextForGlide accepts the context.
            if (!nhiemVuItemModel.getNhiemVuAvatar().isEmpty()) {
                if (NhiemVuAdapter.isValidContextForGlide(context)) {
                    Glide.with(context).load(nhiemVuItemModel.getNhiemVuAvatar()).into(holder.binding.nhiemVuAvatar);
                }
            }

            monanRef
                    .child(FirebaseAuth.getInstance().getUid())
                    .child(nhiemVuItemModel.getNhiemVuId())
                    .child("nhiemVuCropId")
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            String cropIdString = (String) snapshot.getValue();
                            // The stored value is a comma list of quantity_cropId pairs; for
                            // example "3_c1,2_c5" means 3 of crop c1 and 2 of crop c5.
                            String[] cropIdArray = cropIdString.split(",");
                            String tempCropId = "";
                            for (String value : cropIdArray) {
                                // For "3_c1,2_c5" this builds "3 <name of c1>. 2 <name of c5>. ",
                                // with names looked up through the task model.
                                tempCropId += value.split("_")[0] + " " + nhiemVuItemModel.getNhiemVuCropName(value.split("_")[1]) + ". ";
                            }
                            // The message, task name and start time are all set only after the
                            // requirement read returns, so a row stays on its inflated text until
                            // then.
                            holder.binding.nhiemVuMess.setText("Món này cần " + tempCropId + " Thưởng " + nhiemVuItemModel.getNhiemVuCoinsThuong() + " VND và " + nhiemVuItemModel.getNhiemVuKinhNghiemThuong() + " kinh nghiệm! Hạn chót " + ConvertToDateTime(nhiemVuItemModel.getNhiemVuDeadline()));
                            holder.binding.nhiemvuName.setText(nhiemVuItemModel.getNhiemVuName());
                            holder.binding.senderTime.setText(ConvertToDateTime(nhiemVuItemModel.getNhiemVuStartDate()));
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                        }
                    });

            // server_time is compared with the task's deadline; both are treated as epoch
            // milliseconds, matching how ConvertToDateTime formats them.
            userRef
                    .child(FirebaseAuth.getInstance().getUid())
                    .child("server_time")
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            long curServerTime = (Long) snapshot.getValue();

                            // A deadline equal to the server time already counts as expired; the
                            // button is made unclickable, relabelled and greyed.
                            if (curServerTime >= nhiemVuItemModel.getNhiemVuDeadline()) {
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

        // The task is captured when the listener is created at bind time; SingleClickListener
        // calls performClick with it.
        holder.btnHoanThanhNhiemVu.setOnClickListener(new SingleClickListener() {
            final NhiemVu nhiemVuItemModel = nhiemVuItemModels.get(position);
            @Override
            public void performClick(View v) {
                // The requirement is read fresh on each click rather than reused from the display
                // read, then the user's whole crop list is read inside it.
                monanRef
                        .child(FirebaseAuth.getInstance().getUid())
                        .child(nhiemVuItemModel.getNhiemVuId())
                        .child("nhiemVuCropId")
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                String cropIdString = (String) snapshot.getValue();
                                String[] cropIdArray = cropIdString.split(",");
                                userCropsRef
                                        .child(FirebaseAuth.getInstance().getUid())
                                        .addListenerForSingleValueEvent(new ValueEventListener() {
                                            @Override
                                            public void onDataChange(@NonNull DataSnapshot cropsSnapshot) {
                                                // Stays false until a requirement passes, and the
                                                // outer loop stops at the first failing one, so it
                                                // is true only when every pair is satisfied.
                                                boolean enoughCrops = false;
                                                String tempCropId = "";
                                                // Every required crop must be owned in a sufficient quantity
                                                for (String value : cropIdArray) {
                                                    // i counts crop children scanned; ref becomes 1 once
                                                    // a matching crop with enough quantity is seen.
                                                    int i = 0, ref = 0;
                                                    boolean missing = false;
                                                    for (DataSnapshot cropSnapshot : cropsSnapshot.getChildren()) {
                                                        userCrop = cropSnapshot.getValue(UserCrop.class);
                                                        if (userCrop.getCropId().equals(value.split("_")[1])) {
                                                            // Example: requirement "3_c1" with c1 owned at 2
                                                            // fails here; owned at 5 sets ref to 1 and scanning
                                                            // goes on.
                                                            if (userCrop.getCropNumber() < Integer.parseInt(value.split("_")[0])) {
                                                                // Crop owned but the quantity is not enough
                                                                missing = true;
                                                                break;
                                                            }
                                                            ref = 1;
                                                        }
                                                        i++;
                                                        // On the last child with no match the crop is
                                                        // treated as never owned.
                                                        if (i == cropsSnapshot.getChildrenCount() && ref == 0) {
                                                            // Crop never owned
                                                            missing = true;
                                                            break;
                                                        }
                                                    }

                                                    // ref == 0 also covers a user with no crop entries
                                                    // at all, where the inner loop never runs.
                                                    if (missing || ref == 0) {
                                                        // Only the first failing pair is named in the
                                                        // message shown to the user.
                                                        tempCropId = value.split("_")[0] + " " + nhiemVuItemModel.getNhiemVuCropName(value.split("_")[1]) + ". ";
                                                        enoughCrops = false;
                                                        break;
                                                    }
                                                    enoughCrops = ref == 1;
                                                }

                                                if (!enoughCrops) {
                                                    Toast.makeText(context, "Ôi không! Bạn không có đủ " + tempCropId, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    // Each crop is decremented by its required quantity
                                                    // via a server-side increment at the child keyed by
                                                    // the crop id, so concurrent changes to the same
                                                    // counter are combined on the server.
                                                    for (String value : cropIdArray) {
                                                        userCropsRef
                                                                .child(FirebaseAuth.getInstance().getUid())
                                                                .child(value.split("_")[1])
                                                                .child("cropNumber")
                                                                .setValue(ServerValue.increment(-Integer.parseInt(value.split("_")[0])));
                                                    }
                                                    // The button is hidden right away so the completed
                                                    // row cannot be submitted again from this view.
                                                    holder.binding.btnThucHienNhiemVu.setClickable(false);
                                                    holder.binding.btnThucHienNhiemVu.setVisibility(View.INVISIBLE);
                                                    userRef
                                                            .child(FirebaseAuth.getInstance().getUid())
                                                            .child("coins")
                                                            .setValue(ServerValue.increment(nhiemVuItemModel.getNhiemVuCoinsThuong()));
                                                    userRef
                                                            .child(FirebaseAuth.getInstance().getUid())
                                                            .child("kinhNghiem")
                                                            .setValue(ServerValue.increment(nhiemVuItemModel.getNhiemVuKinhNghiemThuong()));

                                                    Toast.makeText(context, "Chúc mừng! Bạn nhận thưởng: " + "+" + nhiemVuItemModel.getNhiemVuCoinsThuong() + " VND và " + "+" + nhiemVuItemModel.getNhiemVuKinhNghiemThuong() + " điểm kinh nghiệm!", Toast.LENGTH_LONG).show();
                                                    // nextInt(2) returns 0 or 1, so the extra spin turn
                                                    // is granted on about half of completions.
                                                    if (new Random().nextInt(2) == 0) {
                                                        Toast.makeText(context, "Bạn nhận thưởng +1 lượt quay!", Toast.LENGTH_SHORT).show();
                                                        userRef
                                                                .child(FirebaseAuth.getInstance().getUid())
                                                                .child("spinTurns")
                                                                .setValue(ServerValue.increment(1));
                                                    }
                                                    // nhiemVuCountNumber counts how many times this task
                                                    // has been completed.
                                                    monanRef
                                                            .child(FirebaseAuth.getInstance().getUid())
                                                            .child(nhiemVuItemModel.getNhiemVuId())
                                                            .child("nhiemVuCountNumber")
                                                            .setValue(ServerValue.increment(1));
                                                    // Lets the host refresh its own data after the crop
                                                    // and reward writes are issued; the writes may still
                                                    // be pending.
                                                    listener.loadTuiDo(1);
                                                }
                                            }

                                            @Override
                                            public void onCancelled(@NonNull DatabaseError error) {
                                                // A failed crop read leaves every value unchanged.
                                                Toast.makeText(context, "Tải dữ liệu lỗi, vui lòng thử lại!", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {
                                Toast.makeText(context, "Tải dữ liệu lỗi, vui lòng thử lại!", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
    }

    /**
     * Ids equal positions, so they stay stable only while the list is not reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return nhiemVuItemModels.size();
    }

    /**
     * Formats epoch milliseconds as "HH:mm dd/MM/yyyy" in the device's default time zone; a new
     * formatter is built per call.
     */
    final String ConvertToDateTime(long dateTime) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("HH:mm dd/MM/yyyy");
        return sdf.format(new Date(dateTime));
    }

    /**
     * The binding and the findViewById fields resolve from the same row; btnHoanThanhNhiemVu and
     * binding.btnThucHienNhiemVu are the same view id.
     */
    public class CheBienViewHolder extends RecyclerView.ViewHolder {
        ImageView nhiemVuAvatar;
        TextView nhiemVuName, btnHoanThanhNhiemVu;
        RowNhiemvuBinding binding;

        public CheBienViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = RowNhiemvuBinding.bind(itemView);
            nhiemVuAvatar = itemView.findViewById(R.id.nhiemVuAvatar);
            nhiemVuName = itemView.findViewById(R.id.nhiemvuName);
            btnHoanThanhNhiemVu = itemView.findViewById(R.id.btnThucHienNhiemVu);
        }

    }

    /**
     * Implemented by the host; the adapter passes 1 after a completed task.
     */
    public interface EventListener {
        void loadTuiDo(int value);
    }
}
