/*
 * Exposes the views of R.layout.activity_spinner, including a LuckyWheelView, as typed fields.
 * Either inflate overload creates the view tree, and bind then resolves each required id under the
 * root in a fixed order. The first absent id ends the search with an exception naming it. Only a
 * full set produces an instance, whose getRoot returns that same LinearLayout.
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
import androidx.viewbinding.ViewBinding;

import com.lanlezo.ckt2021.R;
import com.lanlezo.ckt2021.SpinWheel.LuckyWheelView;

/**
 * Holds the four views of R.layout.activity_spinner plus its root. bind builds it only when all
 * are found.
 */
public final class ActivitySpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button restartBtn;

  @NonNull
  public final Button spinBtn;

  @NonNull
  public final TextView textViewSoLuotQuay;

  /**
   * Found by id like the rest. The generic findViewById casts its result, so a view of another
   * class under R.id.wheelview throws ClassCastException at that assignment.
   */
  @NonNull
  public final LuckyWheelView wheelview;

  private ActivitySpinnerBinding(@NonNull LinearLayout rootView, @NonNull Button restartBtn,
      @NonNull Button spinBtn, @NonNull TextView textViewSoLuotQuay,
      @NonNull LuckyWheelView wheelview) {
    this.rootView = rootView;
    this.restartBtn = restartBtn;
    this.spinBtn = spinBtn;
    this.textViewSoLuotQuay = textViewSoLuotQuay;
    this.wheelview = wheelview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the attach below happens only when asked; with attachToParent
    // true the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpinnerBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // Each lookup first stores its id, so after any break the code below reports exactly that
      // one. If spinBtn is absent, for example, the search stops before textViewSoLuotQuay and
      // spinBtn's name is thrown.
      id = R.id.restartBtn;
      Button restartBtn = rootView.findViewById(id);
      if (restartBtn == null) {
        break missingId;
      }

      id = R.id.spinBtn;
      Button spinBtn = rootView.findViewById(id);
      if (spinBtn == null) {
        break missingId;
      }

      id = R.id.textViewSoLuotQuay;
      TextView textViewSoLuotQuay = rootView.findViewById(id);
      if (textViewSoLuotQuay == null) {
        break missingId;
      }

      id = R.id.wheelview;
      LuckyWheelView wheelview = rootView.findViewById(id);
      if (wheelview == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new ActivitySpinnerBinding((LinearLayout) rootView, restartBtn, spinBtn,
          textViewSoLuotQuay, wheelview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
