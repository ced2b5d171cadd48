/*
 * Maps the five row views of R.layout.row_nhiemvu onto typed fields. An inflate overload builds
 * the row and passes it to bind. bind resolves every required id under the row root in sequence.
 * It either constructs the binding from the complete set or throws a NullPointerException naming
 * the first id not found. The constructor is private, so bind is the only way to get an instance.
 */
package com.lanlezo.ckt2021.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlezo.ckt2021.R;

/**
 * Holds the five views of R.layout.row_nhiemvu (row_chebien has the same ids and root) plus its
 * root. bind builds it only when all are found.
 */
public final class RowNhiemvuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnThucHienNhiemVu;

  @NonNull
  public final ImageView nhiemVuAvatar;

  @NonNull
  public final TextView nhiemVuMess;

  @NonNull
  public final TextView nhiemvuName;

  @NonNull
  public final TextView senderTime;

  /**
   * Takes views that bind has already checked to be non-null. It stores the references as they
   * are, so the fields point at the live views in the row.
   */
  private RowNhiemvuBinding(@NonNull LinearLayout rootView, @NonNull Button btnThucHienNhiemVu,
      @NonNull ImageView nhiemVuAvatar, @NonNull TextView nhiemVuMess,
      @NonNull TextView nhiemvuName, @NonNull TextView senderTime) {
    this.rootView = rootView;
    this.btnThucHienNhiemVu = btnThucHienNhiemVu;
    this.nhiemVuAvatar = nhiemVuAvatar;
    this.nhiemVuMess = nhiemVuMess;
    this.nhiemvuName = nhiemvuName;
    this.senderTime = senderTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNhiemvuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNhiemvuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A RecyclerView adds item views itself, so rows made for one should pass it as parent with
    // attachToParent false and leave attaching to the list.
    View root = inflater.inflate(R.layout.row_nhiemvu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNhiemvuBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // The order of these five lookups decides which missing view is named. If btnThucHienNhiemVu
      // is present but nhiemVuAvatar and senderTime are not, nhiemVuAvatar is reported.
      id = R.id.btnThucHienNhiemVu;
      Button btnThucHienNhiemVu = rootView.findViewById(id);
      if (btnThucHienNhiemVu == null) {
        break missingId;
      }

      id = R.id.nhiemVuAvatar;
      ImageView nhiemVuAvatar = rootView.findViewById(id);
      if (nhiemVuAvatar == null) {
        break missingId;
      }

      id = R.id.nhiemVuMess;
      TextView nhiemVuMess = rootView.findViewById(id);
      if (nhiemVuMess == null) {
        break missingId;
      }

      id = R.id.nhiemvuName;
      TextView nhiemvuName = rootView.findViewById(id);
      if (nhiemvuName == null) {
        break missingId;
      }

      id = R.id.senderTime;
      TextView senderTime = rootView.findViewById(id);
      if (senderTime == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new RowNhiemvuBinding((LinearLayout) rootView, btnThucHienNhiemVu, nhiemVuAvatar,
          nhiemVuMess, nhiemvuName, senderTime);
    }
    // Throws with the fixed prefix followed by the package:type/entry name, rather than returning
    // a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
