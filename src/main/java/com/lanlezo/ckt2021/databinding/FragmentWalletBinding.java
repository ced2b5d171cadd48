/*
 * Connects the wallet screen's layout to typed references for its 17 child views and its
 * ConstraintLayout root. Both inflate methods funnel into bind, which resolves every id against
 * the given root in field order and passes the results to the private constructor, so a holder
 * exists only when all views were found. The child fields are final and public, while the root
 * stays private behind getRoot. A missing id ends bind with a NullPointerException that carries
 * that id's resource name.
 */
package com.lanlezo.ckt2021.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanlezo.ckt2021.R;

public final class FragmentWalletBinding implements ViewBinding {
  /**
   * getRoot returns this same instance on each call, typed as ConstraintLayout rather than the
   * plain View the interface declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView canHoTroFacebook;

  @NonNull
  public final TextView currentCoins;

  @NonNull
  public final EditText emailBox;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView9IconMoMo;

  @NonNull
  public final ImageView imageView9IconTheCao;

  @NonNull
  public final ImageView imageView9IconViettelPay;

  @NonNull
  public final ImageView imageView9IconZaloPay;

  @NonNull
  public final Button sendRequest;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView11PendingPaymentMethod;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textViewTungRut;

  /**
   * Typed as plain View, so any widget class carrying this id satisfies the lookup and its cast
   * cannot fail; the same holds for view7.
   */
  @NonNull
  public final View view6;

  @NonNull
  public final View view7;

  /**
   * This class only stores the list widget; it sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView withdrawList;

  private FragmentWalletBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView canHoTroFacebook, @NonNull TextView currentCoins,
      @NonNull EditText emailBox, @NonNull ImageView imageView,
      @NonNull ImageView imageView9IconMoMo, @NonNull ImageView imageView9IconTheCao,
      @NonNull ImageView imageView9IconViettelPay, @NonNull ImageView imageView9IconZaloPay,
      @NonNull Button sendRequest, @NonNull TextView textView11,
      @NonNull TextView textView11PendingPaymentMethod, @NonNull TextView textView15,
      @NonNull TextView textView9, @NonNull TextView textViewTungRut, @NonNull View view6,
      @NonNull View view7, @NonNull RecyclerView withdrawList) {
    this.rootView = rootView;
    this.canHoTroFacebook = canHoTroFacebook;
    this.currentCoins = currentCoins;
    this.emailBox = emailBox;
    this.imageView = imageView;
    this.imageView9IconMoMo = imageView9IconMoMo;
    this.imageView9IconTheCao = imageView9IconTheCao;
    this.imageView9IconViettelPay = imageView9IconViettelPay;
    this.imageView9IconZaloPay = imageView9IconZaloPay;
    this.sendRequest = sendRequest;
    this.textView11 = textView11;
    this.textView11PendingPaymentMethod = textView11PendingPaymentMethod;
    this.textView15 = textView15;
    this.textView9 = textView9;
    this.textViewTungRut = textViewTungRut;
    this.view6 = view6;
    this.view7 = view7;
    this.withdrawList = withdrawList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and carries no layout params
    // derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attachToRoot stays false so the
    // returned View is the layout root that bind expects, not the parent.
    View root = inflater.inflate(R.layout.fragment_wallet, parent, false);
    // A true flag with a null parent throws NullPointerException on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // If the first two lookups succeed and emailBox is absent, id equals R.id.emailBox when the
    // block is left, and that resource name goes into the exception.
    missingId: {
      id = R.id.canHoTroFacebook;
      TextView canHoTroFacebook = rootView.findViewById(id);
      if (canHoTroFacebook == null) {
        break missingId;
      }

      id = R.id.currentCoins;
      TextView currentCoins = rootView.findViewById(id);
      if (currentCoins == null) {
        break missingId;
      }

      id = R.id.emailBox;
      EditText emailBox = rootView.findViewById(id);
      if (emailBox == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // Resource ids with underscores, like imageView9_iconTheCao, map to camel-case fields such
      // as imageView9IconTheCao; the lookup still uses the underscore id.
      id = R.id.imageView9_iconMoMo;
      ImageView imageView9IconMoMo = rootView.findViewById(id);
      if (imageView9IconMoMo == null) {
        break missingId;
      }

      id = R.id.imageView9_iconTheCao;
      ImageView imageView9IconTheCao = rootView.findViewById(id);
      if (imageView9IconTheCao == null) {
        break missingId;
      }

      id = R.id.imageView9_iconViettelPay;
      ImageView imageView9IconViettelPay = rootView.findViewById(id);
      if (imageView9IconViettelPay == null) {
        break missingId;
      }

      id = R.id.imageView9_iconZaloPay;
      ImageView imageView9IconZaloPay = rootView.findViewById(id);
      if (imageView9IconZaloPay == null) {
        break missingId;
      }

      id = R.id.sendRequest;
      Button sendRequest = rootView.findViewById(id);
      if (sendRequest == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = rootView.findViewById(id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView11PendingPaymentMethod;
      TextView textView11PendingPaymentMethod = rootView.findViewById(id);
      if (textView11PendingPaymentMethod == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = rootView.findViewById(id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = rootView.findViewById(id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.textViewTungRut;
      TextView textViewTungRut = rootView.findViewById(id);
      if (textViewTungRut == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = rootView.findViewById(id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = rootView.findViewById(id);
      if (view7 == null) {
        break missingId;
      }

      id = R.id.withdrawList;
      // The assignment casts the found view to RecyclerView, so a different view class under this
      // id throws ClassCastException rather than taking the missing-id path.
      RecyclerView withdrawList = rootView.findViewById(id);
      if (withdrawList == null) {
        break missingId;
      }

      // Reached only after all 17 lookups returned non-null; the root itself must be a
      // ConstraintLayout or this cast throws.
      return new FragmentWalletBinding((ConstraintLayout) rootView, canHoTroFacebook, currentCoins,
          emailBox, imageView, imageView9IconMoMo, imageView9IconTheCao, imageView9IconViettelPay,
          imageView9IconZaloPay, sendRequest, textView11, textView11PendingPaymentMethod, textView15,
          textView9, textViewTungRut, view6, view7, withdrawList);
    }
    // Runs only after a break, so id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
