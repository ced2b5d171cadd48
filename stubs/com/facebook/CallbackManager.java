// Stand-in for Facebook's CallbackManager: the stand-in login and share answer directly, so no
// activity result ever carries a Facebook reply.
package com.facebook;

import android.content.Intent;

public class CallbackManager {
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
