/*
 * Connects the mopubnative layout to typed references for seven child views plus its
 * RelativeLayout root. inflate creates the layout and calls bind, which finds each child by id in
 * field order, builds the holder through the private constructor and throws a NullPointerException
 * naming the first missing id. mopubNativeAdLayout is not looked up at all: it is the root view
 * itself, so the holder stores the same object in two fields.
 */
package com.lanlezo.ckt2021.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.lanlezo.ckt2021.R;

public final class MopubnativeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView mopubAdSponsoredLabel;

  @NonNull
  public final Button mopubNativeAdCta;

  @NonNull
  public final ImageView mopubNativeAdIcon;

  /**
   * Always the same instance as rootView and getRoot(), so it can never be reported missing.
   */
  @NonNull
  public final RelativeLayout mopubNativeAdLayout;

  @NonNull
  public final ImageView mopubNativeAdMainImageview;

  @NonNull
  public final ImageView mopubNativeAdPrivacy;

  /**
   * The view found under this id must be an AppCompatTextView or bind throws ClassCastException;
   * the same holds for mopubNativeAdTitle.
   */
  @NonNull
  public final AppCompatTextView mopubNativeAdText;

  @NonNull
  public final AppCompatTextView mopubNativeAdTitle;

  private MopubnativeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView mopubAdSponsoredLabel, @NonNull Button mopubNativeAdCta,
      @NonNull ImageView mopubNativeAdIcon, @NonNull RelativeLayout mopubNativeAdLayout,
      @NonNull ImageView mopubNativeAdMainImageview, @NonNull ImageView mopubNativeAdPrivacy,
      @NonNull AppCompatTextView mopubNativeAdText, @NonNull AppCompatTextView mopubNativeAdTitle) {
    this.rootView = rootView;
    this.mopubAdSponsoredLabel = mopubAdSponsoredLabel;
    this.mopubNativeAdCta = mopubNativeAdCta;
    this.mopubNativeAdIcon = mopubNativeAdIcon;
    this.mopubNativeAdLayout = mopubNativeAdLayout;
    this.mopubNativeAdMainImageview = mopubNativeAdMainImageview;
    this.mopubNativeAdPrivacy = mopubNativeAdPrivacy;
    this.mopubNativeAdText = mopubNativeAdText;
    this.mopubNativeAdTitle = mopubNativeAdTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MopubnativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MopubnativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is this layout's RelativeLayout root, which
    // bind casts; attaching here would make LayoutInflater return the parent instead.
    View root = inflater.inflate(R.layout.mopubnative, parent, false);
    // addView on a null parent throws NullPointerException, so attachToParent true needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MopubnativeBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // If the first three lookups succeed and the main image is missing, id is
    // R.id.mopub_native_ad_main_imageview at the break, because the root cast in between does not
    // touch id.
    missingId: {
      id = R.id.mopub_ad_sponsored_label;
      TextView mopubAdSponsoredLabel = rootView.findViewById(id);
      if (mopubAdSponsoredLabel == null) {
        break missingId;
      }

      id = R.id.mopub_native_ad_cta;
      Button mopubNativeAdCta = rootView.findViewById(id);
      if (mopubNativeAdCta == null) {
        break missingId;
      }

      id = R.id.mopub_native_ad_icon;
      ImageView mopubNativeAdIcon = rootView.findViewById(id);
      if (mopubNativeAdIcon == null) {
        break missingId;
      }

      // The root is cast rather than found by id, so this step has no null check; a root that is
      // not a RelativeLayout throws ClassCastException here, before the remaining lookups run.
      RelativeLayout mopubNativeAdLayout = (RelativeLayout) rootView;

      id = R.id.mopub_native_ad_main_imageview;
      ImageView mopubNativeAdMainImageview = rootView.findViewById(id);
      if (mopubNativeAdMainImageview == null) {
        break missingId;
      }

      id = R.id.mopub_native_ad_privacy;
      ImageView mopubNativeAdPrivacy = rootView.findViewById(id);
      if (mopubNativeAdPrivacy == null) {
        break missingId;
      }

      id = R.id.mopub_native_ad_text;
      AppCompatTextView mopubNativeAdText = rootView.findViewById(id);
      if (mopubNativeAdText == null) {
        break missingId;
      }

      id = R.id.mopub_native_ad_title;
      AppCompatTextView mopubNativeAdTitle = rootView.findViewById(id);
      if (mopubNativeAdTitle == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as mopubNativeAdLayout, and both fields refer to
      // one object.
      return new MopubnativeBinding((RelativeLayout) rootView, mopubAdSponsoredLabel,
          mopubNativeAdCta, mopubNativeAdIcon, mopubNativeAdLayout, mopubNativeAdMainImageview,
          mopubNativeAdPrivacy, mopubNativeAdText, mopubNativeAdTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
