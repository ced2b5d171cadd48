/*
 * Gives typed access to the views of R.layout.fragment_home. Both inflate overloads expand the
 * layout without attaching it, optionally add it to a parent, and pass the root to bind. bind
 * looks each id up beneath that root in a fixed order and either returns a binding holding final
 * references or throws, naming the first id it could not find. A binding never changes after
 * construction, so callers read views straight from its public fields and the root from getRoot.
 */
package com.lanlezo.ckt2021.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanlezo.ckt2021.R;

/**
 * Holds the seven views of R.layout.fragment_home plus its root. bind builds it only when all are
 * found.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCheBien;

  @NonNull
  public final Button btnKhuRung;

  @NonNull
  public final Button btnNhiemVu;

  @NonNull
  public final Button btnVuonThu;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final Button spinwheel;

  @NonNull
  public final TextView txtBangChungThanhToan;

  /**
   * Private, so bind is the only caller and every value it receives has already passed a null
   * check.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull Button btnCheBien,
      @NonNull Button btnKhuRung, @NonNull Button btnNhiemVu, @NonNull Button btnVuonThu,
      @NonNull RecyclerView categoryList, @NonNull Button spinwheel,
      @NonNull TextView txtBangChungThanhToan) {
    this.rootView = rootView;
    this.btnCheBien = btnCheBien;
    this.btnKhuRung = btnKhuRung;
    this.btnNhiemVu = btnNhiemVu;
    this.btnVuonThu = btnVuonThu;
    this.categoryList = categoryList;
    this.spinwheel = spinwheel;
    this.txtBangChungThanhToan = txtBangChungThanhToan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the layout root; parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // A true attachToParent needs a non-null parent; with null, addView is called on null and
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // Lookups run in the declared order and id always holds the last id tried. For example, with
    // both btnKhuRung and spinwheel absent, the error names btnKhuRung because it is checked
    // first.
    missingId: {
      id = R.id.btnCheBien;
      Button btnCheBien = rootView.findViewById(id);
      if (btnCheBien == null) {
        break missingId;
      }

      id = R.id.btnKhuRung;
      Button btnKhuRung = rootView.findViewById(id);
      if (btnKhuRung == null) {
        break missingId;
      }

      id = R.id.btnNhiemVu;
      Button btnNhiemVu = rootView.findViewById(id);
      if (btnNhiemVu == null) {
        break missingId;
      }

      id = R.id.btnVuonThu;
      Button btnVuonThu = rootView.findViewById(id);
      if (btnVuonThu == null) {
        break missingId;
      }

      id = R.id.categoryList;
      RecyclerView categoryList = rootView.findViewById(id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.spinwheel;
      Button spinwheel = rootView.findViewById(id);
      if (spinwheel == null) {
        break missingId;
      }

      id = R.id.txtBangChungThanhToan;
      TextView txtBangChungThanhToan = rootView.findViewById(id);
      if (txtBangChungThanhToan == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new FragmentHomeBinding((LinearLayout) rootView, btnCheBien, btnKhuRung, btnNhiemVu,
          btnVuonThu, categoryList, spinwheel, txtBangChungThanhToan);
    }
    // getResourceName returns the full package:type/entry form, so the message reads like Missing
    // required view with ID: com.lanlezo.ckt2021:id/btnCheBien.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
