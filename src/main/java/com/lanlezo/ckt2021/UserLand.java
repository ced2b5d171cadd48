package com.lanlezo.ckt2021;

public class UserLand {
    private int landPhase;

    public UserLand() {
    }

    public void setLandPhase(int landPhase) {
        this.landPhase = landPhase;
    }

    // Phase 0 empty pen, 1 and 2 growing, 3 grown (the item's own picture)
    public int getLandImage(String id) {
        int[] stages = {R.drawable.stage_land0, R.drawable.stage_land1, R.drawable.stage_land2};
        return landPhase >= 3 ? UserFarm.getItemImage(id) : stages[landPhase];
    }
}
