/*
 * Replaces the quest list with the user's pets: loadNhiemVu ignores both arguments and does not
 * call super.loadNhiemVu. It builds its own list of pet snapshots and a LandAdapter over it,
 * attaches the adapter at once, and reads pets/<uid> a single time. When the read arrives it
 * appends every child and notifies the adapter, so the list starts empty and fills in later.
 */
package com.lanlezo.ckt2021;

import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

// The quests screen (store line, list) listing the pets in pets/<uid> with LandAdapter instead
public class LandActivity extends NhiemVuActivity {
    /**
     * Built from the inherited database field, which is already set because superclass fields are
     * initialised before this initialiser runs.
     */
    DatabaseReference petsRef = database.getReference("pets");

    @Override
    public void loadNhiemVu(final ArrayList<NhiemVu> nhiemVuItemModels, final RecyclerView.Adapter<?> nhiemVuAdapter) {
        // A fresh list on each call, so calling loadNhiemVu again starts from an empty list
        // instead of adding duplicates.
        ArrayList<DataSnapshot> petSnapshots = new ArrayList<>();
        LandAdapter landAdapter = new LandAdapter(this, petSnapshots, this);
        // Needs a signed-in user, since getUid() returns null otherwise.
        petsRef.child(FirebaseAuth.getInstance().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    petSnapshots.add(snapshot);
                }
                landAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(LandActivity.this, "Tải dữ liệu lỗi, vui lòng thử lại!", Toast.LENGTH_SHORT).show();
            }
        });
        // Set before the read finishes; notifyDataSetChanged in the callback is what makes the
        // rows appear.
        binding.nhiemVuList.setAdapter(landAdapter);
    }
}
