/*
 * Ties R.layout.activity_find_pet to typed view fields. Either inflate overload builds the view
 * tree and passes it to bind. bind looks up each required id under the root and returns a binding
 * holding those views, or throws naming the first id it did not find.
 */
package com.lanlezo.ckt2021.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlezo.ckt2021.R;

/**
 * Holds the three views of R.layout.activity_find_pet plus its root. bind builds it only when all
 * are found.
 */
public final class ActivityFindPetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgThu;

  @NonNull
  public final ImageView imgUserAvatar;

  @NonNull
  public final TextView textView12;

  private ActivityFindPetBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgThu,
      @NonNull ImageView imgUserAvatar, @NonNull TextView textView12) {
    this.rootView = rootView;
    this.imgThu = imgThu;
    this.imgUserAvatar = imgUserAvatar;
    this.textView12 = textView12;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindPetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindPetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout attributes resolve against it, while false leaves
    // attaching to the check below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_find_pet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindPetBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the earliest is reported: if
      // img_thu and textView12 are both missing, img_thu is named.
      id = R.id.img_thu;
      ImageView imgThu = rootView.findViewById(id);
      if (imgThu == null) {
        break missingId;
      }

      id = R.id.img_user_avatar;
      ImageView imgUserAvatar = rootView.findViewById(id);
      if (imgUserAvatar == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = rootView.findViewById(id);
      if (textView12 == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new ActivityFindPetBinding((LinearLayout) rootView, imgThu, imgUserAvatar, textView12);
    }
    // Turns the int id into its full resource name, in Android's package:type/entry form, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
