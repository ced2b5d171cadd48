/*
 * Signs a player in with Facebook, trades the Facebook token for a Firebase Authentication
 * session, and on a first sign-in seeds that player's starting data in the Firebase Realtime
 * Database before opening MainActivity. onCreate goes straight to MainActivity when Firebase
 * already has a signed-in user. Otherwise it wires the login button to a callback manager, and
 * onActivityResult must forward results to that manager for the callback to fire. A successful
 * Facebook login leads to handleFacebookAccessToken, which signs in to Firebase and then reads
 * users_new/<uid>. An existing record opens MainActivity directly; a missing one first triggers
 * writes of a profile, farm plots, tasks, recipes, crop and pet data, all under the same uid. A
 * failed sign-in or read shows a toast and leaves the user on this screen.
 */
package com.lanlezo.ckt2021;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.lanlezo.ckt2021.databinding.ActivityLoginBinding;

public class LoginActivity extends AppCompatActivity {
    /**
     * Set in onCreate from the inflated layout; it is null until then, so nothing may use it
     * earlier.
     */
    ActivityLoginBinding binding;
    /**
     * Created in onCreate and shared by the login button callback and onActivityResult; Facebook
     * login results reach the FacebookCallback only by passing through this object.
     */
    private CallbackManager callbackManager;
    FirebaseAuth auth;
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Each reference points at a root node. A first sign-in writes the player's data under
     * child(uid) of each one, so every root holds one subtree per user.
     */
    DatabaseReference usersRef = database.getReference("users_new");
    DatabaseReference userFarmRef = database.getReference("user_farms_new");
    /**
     * Holds task entries built with the nine-argument NhiemVu constructor.
     */
    DatabaseReference nhiemvuRef = database.getReference("nhiemvu");
    /**
     * Holds recipe entries, also stored as NhiemVu objects but built with the eight-argument
     * constructor.
     */
    DatabaseReference monanRef = database.getReference("monan");
    DatabaseReference cropsRef = database.getReference("crops");
    DatabaseReference petsRef = database.getReference("pets");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding supplies loginButton from the layout, so setContentView must use its root
        // view.
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        auth = FirebaseAuth.getInstance();
        FacebookSdk.sdkInitialize(getApplicationContext());

        // Firebase keeps its session across launches, so a signed-in user skips the Facebook flow.
        // finish() removes this activity, so pressing back from MainActivity does not return here.
        if (auth.getCurrentUser() != null) {
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }


        // Must exist before registerCallback below, which binds the button's results to it.
        callbackManager = CallbackManager.Factory.create();

        // Only the email and public_profile permissions are requested; the display name and photo
        // URL read later come from the Firebase user built from this login.
        binding.loginButton.setReadPermissions("email", "public_profile");
        // These callbacks run only after Facebook's login screen returns its result through
        // onActivityResult.
        binding.loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Shown at once because the Firebase sign-in and database read that follow finish
                // asynchronously.
                Toast.makeText(LoginActivity.this, "Đang đăng nhập...", Toast.LENGTH_LONG).show();
                handleFacebookAccessToken(loginResult.getAccessToken());
            }

            // Cancelling leaves the screen as it is, with no message.
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                // The Facebook error text is appended to the toast, so its wording depends on the
                // SDK.
                Toast.makeText(LoginActivity.this, "Đã có lỗi xảy ra! Lỗi: " + error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Turns the Facebook access token into a Firebase credential, signs in, and then either opens
     * MainActivity or seeds a new player's data first, depending on whether users_new/<uid>
     * exists.
     */
    private void handleFacebookAccessToken(AccessToken token) {
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        // With the Activity overload, the listener is scoped to this activity and is removed when
        // the activity stops.
        auth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        // A failed sign-in falls to the else branch below, which shows the
                        // contact-the-admin toast.
                        if (task.isSuccessful()) {
                            // Log in success
                            FirebaseUser user = auth.getCurrentUser();
                            // The uid comes from the sign-in result and keys every node written
                            // below, so all of a player's data shares one id.
                            String id = task.getResult().getUser().getUid();
                            //checking if user is authenticated in firebase?
                            if (user != null) {
                                // get() reads the node once instead of listening. Whether the
                                // record exists is the only thing that separates a returning
                                // player from a new one.
                                usersRef.child(id).get().addOnCompleteListener(new OnCompleteListener<DataSnapshot>() {
                                    @Override
                                    public void onComplete(@NonNull Task<DataSnapshot> task) {
                                        // If the read fails, the sign-in error message shows
                                        // and the user stays on this screen.
                                        if (task.isSuccessful()) {
                                            // A returning player keeps their stored data
                                            // untouched.
                                            if(task.getResult().exists()){
                                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                                startActivity(intent);
                                                finish();
                                                return;
                                            }
                                            else{
                                                // The photo URL string gets "?type=large" appended
                                                // directly. The two Long values and the version
                                                // string are fixed for every new player.
                                                User newUser = new User(user.getDisplayName(), 0L, 1L,user.getPhotoUrl().toString()+"?type=large", "NTKT_v4.00.03");

                                                //Add id into database and farm of 3 plots for new user
                                                usersRef.child(id).setValue(newUser);
                                                // Each plot's child key equals the first constructor
                                                // argument, Farm001 to Farm003, and every plot
                                                // starts with "Crop000" and 0.
                                                userFarmRef.child(id).child("Farm001").setValue(new UserFarm("Farm001","Crop000",0));
                                                userFarmRef.child(id).child("Farm002").setValue(new UserFarm("Farm002","Crop000",0));
                                                userFarmRef.child(id).child("Farm003").setValue(new UserFarm("Farm003","Crop000",0));


                                                //NhiemVu
                                                nhiemvuRef.child(id).child("nhiemvu0001").setValue(new NhiemVu("nhiemvu0001", 100, 50,"Crop001",120, 1629651599000l, 2556118799000l, "https://i.ibb.co/vBwc2Lr/image.png", "Ông Năm"));
                                                // Every task key matches its first constructor
                                                // argument. Tasks nhiemvu0001 to nhiemvu0009 name
                                                // Crop001 to Crop009 in order, and all eleven tasks
                                                // share the same two long values.
                                                nhiemvuRef.child(id).child("nhiemvu0002").setValue(new NhiemVu("nhiemvu0002", 220,100,"Crop002",120,1629651599000l, 2556118799000l, "https://i.ibb.co/T83SJtJ/3079658.png", "Chị Bảy"));
                                                nhiemvuRef.child(id).child("nhiemvu0003").setValue(new NhiemVu("nhiemvu0003", 220,150,"Crop003",120,1629651599000l, 2556118799000l, "https://i.ibb.co/HDGvbXN/image.png", "Bác Tám Tiền"));
                                                nhiemvuRef.child(id).child("nhiemvu0004").setValue(new NhiemVu("nhiemvu0004", 260,170,"Crop004",100,1629651599000l, 2556118799000l, "https://i.ibb.co/Jzvybm4/image.png", "Anh Ba Hưng"));
                                                nhiemvuRef.child(id).child("nhiemvu0005").setValue(new NhiemVu("nhiemvu0005", 260,160,"Crop005",100,1629651599000l, 2556118799000l, "https://i.ibb.co/ZYZG0WY/image.png", "Đại Gia Chín Ngón"));
                                                nhiemvuRef.child(id).child("nhiemvu0006").setValue(new NhiemVu("nhiemvu0006", 360,170,"Crop006",100,1629651599000l, 2556118799000l, "https://i.ibb.co/HTTpKPc/4509555.png", "Bé Thu"));
                                                nhiemvuRef.child(id).child("nhiemvu0007").setValue(new NhiemVu("nhiemvu0007", 390,190,"Crop007",100,1629651599000l, 2556118799000l, "https://i.ibb.co/q7GdC1D/image.png", "Chú Sáu Ngà"));
                                                nhiemvuRef.child(id).child("nhiemvu0008").setValue(new NhiemVu("nhiemvu0008", 410,200,"Crop008",100,1629651599000l, 2556118799000l, "https://i.ibb.co/HBQJ6kw/image.png", "Chàng Khờ"));
                                                nhiemvuRef.child(id).child("nhiemvu0009").setValue(new NhiemVu("nhiemvu0009", 460,250,"Crop009",100,1629651599000l, 2556118799000l, "https://i.ibb.co/5BCkjW9/image.png", "Tên Cướp Biển"));
                                                // Unlike the crop tasks, the last two tasks name
                                                // Pet006 and Pet007, which are seeded further down
                                                // under the pets root.
                                                nhiemvuRef.child(id).child("nhiemvu0010").setValue(new NhiemVu("nhiemvu0010", 280,115,"Pet006",50,1629651599000l, 2556118799000l, "https://i.ibb.co/fF20cGp/image.png", "Cô Bé Nghiện Mèo"));
                                                nhiemvuRef.child(id).child("nhiemvu0011").setValue(new NhiemVu("nhiemvu0011", 280,115,"Pet007",50,1629651599000l, 2556118799000l,"https://i.ibb.co/mvGHGdt/image.png", "Đại úy Quang"));

                                                //Recipe for foods
                                                monanRef.child(id).child("nhiemvu0001").setValue(new NhiemVu("nhiemvu0001", 45,5,"10_ZItem000,5_ZItem001,3_Pet001,2_Crop022,2_Crop012,2_Crop026",1629651599000l, 2556118799000l,"https://i.ibb.co/tz9cZxk/image.png", "Chuột Đồng Rô Ti"));
                                                // The fourth argument is a comma-separated list of
                                                // count_ID pairs. For example,
                                                // "10_ZItem000,5_ZItem001,3_Pet002,4_Crop012,2_Crop021"
                                                // holds five pairs, the first being 10 of ZItem000.
                                                // These keys reuse the names nhiemvu0001 to
                                                // nhiemvu0014, but under the monan root, so they sit
                                                // apart from the task entries.
                                                monanRef.child(id).child("nhiemvu0002").setValue(new NhiemVu("nhiemvu0002", 45,5,"10_ZItem000,5_ZItem001,3_Pet002,4_Crop012,2_Crop021",1629651599000l, 2556118799000l,"https://i.ibb.co/rwZJQKP/image.png", "Cút Chiên Bơ"));
                                                monanRef.child(id).child("nhiemvu0003").setValue(new NhiemVu("nhiemvu0003", 45,5,"20_ZItem000,5_ZItem001,2_Pet003,2_Pet004,4_Crop022",1629651599000l, 2556118799000l,"https://i.ibb.co/zHTPhnd/image.png", "Gà Nướng Lu"));
                                                monanRef.child(id).child("nhiemvu0004").setValue(new NhiemVu("nhiemvu0004", 55,6,"20_ZItem000,5_ZItem001,2_Pet003,2_Pet004,4_Crop012",1629651599000l, 2556118799000l,"https://i.ibb.co/5LjZcdy/image.png", "Lẩu Gà Lá É"));
                                                monanRef.child(id).child("nhiemvu0005").setValue(new NhiemVu("nhiemvu0005", 50,5,"20_ZItem000,5_ZItem001,6_Pet005,4_Crop022,2_Crop012",1629651599000l, 2556118799000l,"https://i.ibb.co/fXzZW2C/image.png", "Vịt Quay Bắc Kinh"));
                                                monanRef.child(id).child("nhiemvu0006").setValue(new NhiemVu("nhiemvu0006", 40,4,"20_ZItem000,5_ZItem001,5_Crop019,4_Crop021,2_Crop005",1629651599000l, 2556118799000l,"https://i.ibb.co/WzBWkBv/3447970.png", "Cơm Chiên Dương Châu"));
                                                monanRef.child(id).child("nhiemvu0007").setValue(new NhiemVu("nhiemvu0007", 40,4,"10_ZItem000,5_ZItem001,5_Crop001,4_Crop002,5_Crop017",1629651599000l, 2556118799000l,"https://i.ibb.co/fF03Zg1/image.png", "Bánh Mì Sandwich Hương Vị Ca Cao"));
                                                monanRef.child(id).child("nhiemvu0008").setValue(new NhiemVu("nhiemvu0008", 50,5,"10_ZItem000,5_ZItem001,5_Crop001,4_Crop002,5_Crop018",1629651599000l, 2556118799000l,"https://i.ibb.co/RHCzYY8/bread.png", "Bánh Mì Sandwich Hương Vị Cà Phê"));
                                                monanRef.child(id).child("nhiemvu0009").setValue(new NhiemVu("nhiemvu0009", 50,5,"10_ZItem000,20_ZItem001,4_Crop005,5_Crop014,5_Crop021",1629651599000l, 2556118799000l,"https://i0.wp.com/s1.uphinh.org/2021/12/12/2515183.png", "Xà Lách Trộn"));
                                                monanRef.child(id).child("nhiemvu0010").setValue(new NhiemVu("nhiemvu0010", 85,8,"10_ZItem000,20_ZItem001,5_Crop017,5_Crop018,5_Crop026",1629651599000l,2556118799000l,"https://i.ibb.co/VvbNgw7/ice-cream.png", "Kem Chuối Chocolate"));
                                                monanRef.child(id).child("nhiemvu0011").setValue(new NhiemVu("nhiemvu0011", 55,5,"10_ZItem000,20_ZItem001,2_Crop011,5_Crop015,5_Crop026",1629651599000l,2556118799000l,"https://i.ibb.co/JpyjZ8p/image.png", "Kem Chuối Dâu"));
                                                monanRef.child(id).child("nhiemvu0012").setValue(new NhiemVu("nhiemvu0012", 40,4,"10_ZItem000,20_ZItem001,10_Crop010,2_Crop011,2_Crop015",1629651599000l, 2556118799000l,"https://i.ibb.co/Lh3TqRW/image.png", "Sinh Tố Mâm Xôi Đỏ"));
                                                monanRef.child(id).child("nhiemvu0013").setValue(new NhiemVu("nhiemvu0013", 30,4,"10_ZItem000,20_ZItem001,5_Crop013,2_Crop016,3_Crop020",1629651599000l, 2556118799000l,"https://i.ibb.co/n8gW8wm/image.png", "Mâm Xôi Đen Ủ Ô Liu"));
                                                monanRef.child(id).child("nhiemvu0014").setValue(new NhiemVu("nhiemvu0014", 30,4,"10_ZItem000,20_ZItem001,3_Crop023,2_Crop024,2_Crop025",1629651599000l,2556118799000l,"https://i.ibb.co/dgSsdkz/image.png", "Trà Hoa Nho"));


                                                //Crop details
                                                cropsRef.child(id).child("Crop001").setValue(new Crops("1","5","7"));
                                                // Crop values are stored as strings, not numbers.
                                                // Within each run (Crop001–009, Crop010–018,
                                                // Crop019–026) the third value never decreases; for
                                                // example, Crop001 to Crop003 go 7, 8, 10.
                                                cropsRef.child(id).child("Crop002").setValue(new Crops("2","5","8"));
                                                cropsRef.child(id).child("Crop003").setValue(new Crops("3","5","10"));
                                                cropsRef.child(id).child("Crop004").setValue(new Crops("3","7","14"));
                                                cropsRef.child(id).child("Crop005").setValue(new Crops("3","8","18"));
                                                cropsRef.child(id).child("Crop006").setValue(new Crops("3","9","21"));
                                                cropsRef.child(id).child("Crop007").setValue(new Crops("4","10","24"));
                                                cropsRef.child(id).child("Crop008").setValue(new Crops("4","11","26"));
                                                cropsRef.child(id).child("Crop009").setValue(new Crops("5","11","28"));
                                                cropsRef.child(id).child("Crop010").setValue(new Crops("2","5","7"));
                                                cropsRef.child(id).child("Crop011").setValue(new Crops("3","5","8"));
                                                cropsRef.child(id).child("Crop012").setValue(new Crops("3","5","10"));
                                                // Crop013 holds exactly the same three values as
                                                // Crop012.
                                                cropsRef.child(id).child("Crop013").setValue(new Crops("3","5","10"));
                                                cropsRef.child(id).child("Crop014").setValue(new Crops("3","7","14"));
                                                cropsRef.child(id).child("Crop015").setValue(new Crops("3","8","18"));
                                                cropsRef.child(id).child("Crop016").setValue(new Crops("3","9","21"));
                                                cropsRef.child(id).child("Crop017").setValue(new Crops("4","10","24"));
                                                cropsRef.child(id).child("Crop018").setValue(new Crops("4","11","26"));
                                                // Crop019 to Crop026 repeat the values of Crop001 to
                                                // Crop002 followed by those of Crop004 to Crop008.
                                                cropsRef.child(id).child("Crop019").setValue(new Crops("1","5","7"));
                                                cropsRef.child(id).child("Crop020").setValue(new Crops("2","5","8"));
                                                cropsRef.child(id).child("Crop021").setValue(new Crops("3","5","10"));
                                                cropsRef.child(id).child("Crop022").setValue(new Crops("3","7","14"));
                                                cropsRef.child(id).child("Crop023").setValue(new Crops("3","8","18"));
                                                cropsRef.child(id).child("Crop024").setValue(new Crops("3","9","21"));
                                                cropsRef.child(id).child("Crop025").setValue(new Crops("4","10","24"));
                                                cropsRef.child(id).child("Crop026").setValue(new Crops("4","11","26"));

                                                //Pet descriptions and recipe
                                                petsRef.child(id).child("Pet001").setValue(new Pets("1","10","Crop001,Crop002,Crop003,Crop016,Crop019,Crop020,Crop021,Crop025,Crop026","20"));
                                                // The third argument lists crop IDs separated by
                                                // commas. Pet002 to Pet005 hold identical values.
                                                // Pet001 differs from them only in that list: it has
                                                // Crop016 and Crop020 where the others have Crop005
                                                // and Crop012.
                                                petsRef.child(id).child("Pet002").setValue(new Pets("1","10","Crop001,Crop002,Crop003,Crop005,Crop012,Crop019,Crop021,Crop025,Crop026","20"));
                                                petsRef.child(id).child("Pet003").setValue(new Pets("1","10","Crop001,Crop002,Crop003,Crop005,Crop012,Crop019,Crop021,Crop025,Crop026","20"));
                                                petsRef.child(id).child("Pet004").setValue(new Pets("1","10","Crop001,Crop002,Crop003,Crop005,Crop012,Crop019,Crop021,Crop025,Crop026","20"));
                                                petsRef.child(id).child("Pet005").setValue(new Pets("1","10","Crop001,Crop002,Crop003,Crop005,Crop012,Crop019,Crop021,Crop025,Crop026","20"));
                                                // Pet006 and Pet007 double each numeric string of
                                                // the first five pets ("1"→"2", "10"→"20",
                                                // "20"→"40"). Their lists begin with Pet001 to
                                                // Pet005, so they refer to other pets as well as to
                                                // crops.
                                                petsRef.child(id).child("Pet006").setValue(new Pets("2","20","Pet001,Pet002,Pet003,Pet004,Pet005,Crop007,Crop008,Crop016,Crop017,Crop025,Crop026","40"));
                                                petsRef.child(id).child("Pet007").setValue(new Pets("2","20","Pet001,Pet002,Pet003,Pet004,Pet005,Crop007,Crop008,Crop016,Crop017,Crop025,Crop026","40"));

                                            }

                                            // Reached only by a new player, right after the writes
                                            // above are issued.
                                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            // Reached when the users_new read fails even though
                                            // Firebase sign-in succeeded.
                                            Toast.makeText(LoginActivity.this, "Đăng nhập lỗi. Hãy liên hệ Admin tại Facebook Nông Trại Kiếm Tiền để được hỗ trợ.",
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                            }

                        } else {
                            // If sign in fails, display a message to the user.
                            Toast.makeText(LoginActivity.this, "Đăng nhập lỗi. Hãy liên hệ Admin tại Facebook Nông Trại Kiếm Tiền để được hỗ trợ.",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }


    /**
     * Facebook's login flow comes back here as an activity result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to the callback manager is what delivers onSuccess, onCancel or onError;
        // without this call the login button's callback would never run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
