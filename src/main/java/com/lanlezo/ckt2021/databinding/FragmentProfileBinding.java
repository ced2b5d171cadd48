/*
 * Connects the profile screen's layout to typed references for its 18 child views and its
 * ConstraintLayout root. Callers either inflate the layout through one of the two inflate methods
 * or hand an already inflated root to bind, and both paths end in bind. bind looks up each view by
 * id and builds one holder whose fields are final, so a holder never changes which views it points
 * at. A layout lacking any listed id fails inside bind with a NullPointerException naming the
 * first missing id, rather than later when that view is first used.
 */
package com.lanlezo.ckt2021.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanlezo.ckt2021.R;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it stays private and is reached only through getRoot, whose
   * return type narrows the interface's View to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText avatarUrl;

  @NonNull
  public final Button btnClearNameBox;

  @NonNull
  public final Button btnClearUrlAvatar;

  @NonNull
  public final TextView capDo;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewDiemDanh;

  @NonNull
  public final TextView kinhNghiem;

  @NonNull
  public final TextView maDinhDanh;

  @NonNull
  public final EditText nameBox;

  @NonNull
  public final EditText passBox;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final ProgressBar progressBarKinhNghiem;

  @NonNull
  public final EditText refBox;

  @NonNull
  public final Button shareBtn;

  @NonNull
  public final TextView textViewDiemDanh;

  @NonNull
  public final TextView thongTinPhienBan;

  @NonNull
  public final TextView txtHuongDanMaDinhDanh;

  @NonNull
  public final Button updateBtn;

  /**
   * Only bind calls this constructor, and only after every lookup returned non-null, which is why
   * each parameter can be marked non-null.
   */
  private FragmentProfileBinding(@NonNull ConstraintLayout rootView, @NonNull EditText avatarUrl,
      @NonNull Button btnClearNameBox, @NonNull Button btnClearUrlAvatar, @NonNull TextView capDo,
      @NonNull ImageView imageView, @NonNull ImageView imageViewDiemDanh,
      @NonNull TextView kinhNghiem, @NonNull TextView maDinhDanh, @NonNull EditText nameBox,
      @NonNull EditText passBox, @NonNull ImageView profileImage,
      @NonNull ProgressBar progressBarKinhNghiem, @NonNull EditText refBox,
      @NonNull Button shareBtn, @NonNull TextView textViewDiemDanh,
      @NonNull TextView thongTinPhienBan, @NonNull TextView txtHuongDanMaDinhDanh,
      @NonNull Button updateBtn) {
    this.rootView = rootView;
    this.avatarUrl = avatarUrl;
    this.btnClearNameBox = btnClearNameBox;
    this.btnClearUrlAvatar = btnClearUrlAvatar;
    this.capDo = capDo;
    this.imageView = imageView;
    this.imageViewDiemDanh = imageViewDiemDanh;
    this.kinhNghiem = kinhNghiem;
    this.maDinhDanh = maDinhDanh;
    this.nameBox = nameBox;
    this.passBox = passBox;
    this.profileImage = profileImage;
    this.progressBarKinhNghiem = progressBarKinhNghiem;
    this.refBox = refBox;
    this.shareBtn = shareBtn;
    this.textViewDiemDanh = textViewDiemDanh;
    this.thongTinPhienBan = thongTinPhienBan;
    this.txtHuongDanMaDinhDanh = txtHuongDanMaDinhDanh;
    this.updateBtn = updateBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not turn the layout root's layout_ attributes into
    // layout params, so the returned root carries none.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is the layout's own root rather than the
    // parent, which is what bind needs; the parent is still passed so LayoutInflater can build
    // matching layout params for that root.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // Adding the root by hand has the same effect as attaching during inflation; when
    // attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // Lookups run in field order and stop at the first null; for example, if avatarUrl is found
    // but btnClearNameBox is not, id still holds R.id.btnClearNameBox at the break, so that is the
    // name reported.
    missingId: {
      id = R.id.avatarUrl;
      // findViewById searches rootView and all its descendants and returns the first match;
      // assigning the result to EditText casts it, so a view of another class under this id throws
      // ClassCastException here instead of breaking out.
      EditText avatarUrl = rootView.findViewById(id);
      if (avatarUrl == null) {
        break missingId;
      }

      id = R.id.btnClearNameBox;
      Button btnClearNameBox = rootView.findViewById(id);
      if (btnClearNameBox == null) {
        break missingId;
      }

      id = R.id.btnClearUrlAvatar;
      Button btnClearUrlAvatar = rootView.findViewById(id);
      if (btnClearUrlAvatar == null) {
        break missingId;
      }

      id = R.id.capDo;
      TextView capDo = rootView.findViewById(id);
      if (capDo == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageViewDiemDanh;
      ImageView imageViewDiemDanh = rootView.findViewById(id);
      if (imageViewDiemDanh == null) {
        break missingId;
      }

      id = R.id.kinhNghiem;
      TextView kinhNghiem = rootView.findViewById(id);
      if (kinhNghiem == null) {
        break missingId;
      }

      id = R.id.maDinhDanh;
      TextView maDinhDanh = rootView.findViewById(id);
      if (maDinhDanh == null) {
        break missingId;
      }

      id = R.id.nameBox;
      EditText nameBox = rootView.findViewById(id);
      if (nameBox == null) {
        break missingId;
      }

      id = R.id.passBox;
      EditText passBox = rootView.findViewById(id);
      if (passBox == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ImageView profileImage = rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.progressBarKinhNghiem;
      ProgressBar progressBarKinhNghiem = rootView.findViewById(id);
      if (progressBarKinhNghiem == null) {
        break missingId;
      }

      id = R.id.refBox;
      EditText refBox = rootView.findViewById(id);
      if (refBox == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      Button shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.textViewDiemDanh;
      TextView textViewDiemDanh = rootView.findViewById(id);
      if (textViewDiemDanh == null) {
        break missingId;
      }

      id = R.id.thongTinPhienBan;
      TextView thongTinPhienBan = rootView.findViewById(id);
      if (thongTinPhienBan == null) {
        break missingId;
      }

      id = R.id.txtHuongDanMaDinhDanh;
      TextView txtHuongDanMaDinhDanh = rootView.findViewById(id);
      if (txtHuongDanMaDinhDanh == null) {
        break missingId;
      }

      id = R.id.updateBtn;
      Button updateBtn = rootView.findViewById(id);
      if (updateBtn == null) {
        break missingId;
      }

      // Reached only when all 18 lookups succeeded; the cast throws ClassCastException if the view
      // passed to bind is not a ConstraintLayout.
      return new FragmentProfileBinding((ConstraintLayout) rootView, avatarUrl, btnClearNameBox,
          btnClearUrlAvatar, capDo, imageView, imageViewDiemDanh, kinhNghiem, maDinhDanh, nameBox,
          passBox, profileImage, progressBarKinhNghiem, refBox, shareBtn, textViewDiemDanh,
          thongTinPhienBan, txtHuongDanMaDinhDanh, updateBtn);
    }
    // getResourceName turns the numeric id into its full "package:type/entry" name so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
