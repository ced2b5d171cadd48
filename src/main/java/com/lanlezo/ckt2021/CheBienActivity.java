/*
 * Loads the quest list from the monan node instead: loadNhiemVu points the inherited nhiemvuRef
 * there, then runs the base loading with a CheBienAdapter in place of the adapter it was given,
 * with this activity as the listener.
 */
package com.lanlezo.ckt2021;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

// The quests screen over the recipes (monan/<uid>), listed by CheBienAdapter
public class CheBienActivity extends NhiemVuActivity implements CheBienAdapter.EventListener {

    @Override
    public void loadNhiemVu(final ArrayList<NhiemVu> nhiemVuItemModels, final RecyclerView.Adapter<?> nhiemVuAdapter) {
        nhiemvuRef = database.getReference("monan");
        super.loadNhiemVu(nhiemVuItemModels, new CheBienAdapter(this, nhiemVuItemModels, this));
    }
}
