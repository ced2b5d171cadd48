/*
 * Gives typed access to the list and the text view of R.layout.activity_nhiemvu. The inflate
 * overloads create the view tree and pass it to bind. bind finds each required view under the
 * root, stops at the first absent one and throws with its resource name, and otherwise wraps the
 * root and views in a new instance.
 */
package com.lanlezo.ckt2021.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanlezo.ckt2021.R;

/**
 * Holds the two views of R.layout.activity_nhiemvu plus its root. bind builds it only when both
 * are found.
 */
public final class ActivityNhiemvuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView nhiemVuList;

  @NonNull
  public final TextView txtTrongKhoDangCoGi;

  private ActivityNhiemvuBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView nhiemVuList,
      @NonNull TextView txtTrongKhoDangCoGi) {
    this.rootView = rootView;
    this.nhiemVuList = nhiemVuList;
    this.txtTrongKhoDangCoGi = txtTrongKhoDangCoGi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNhiemvuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to resolve against, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNhiemvuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_nhiemvu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNhiemvuBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.nhiemVuList;
      // findViewById checks rootView itself and then its descendants. It returns null rather than
      // throwing when the id is absent, and the null check relies on that.
      RecyclerView nhiemVuList = rootView.findViewById(id);
      if (nhiemVuList == null) {
        break missingId;
      }

      id = R.id.txtTrongKhoDangCoGi;
      TextView txtTrongKhoDangCoGi = rootView.findViewById(id);
      if (txtTrongKhoDangCoGi == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new ActivityNhiemvuBinding((LinearLayout) rootView, nhiemVuList, txtTrongKhoDangCoGi);
    }
    // id still holds the value set just before the failing lookup, so here it is either
    // nhiemVuList or txtTrongKhoDangCoGi.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
