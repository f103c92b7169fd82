/*
 * Wraps one inflated product_list_row layout, holding its RelativeLayout root and nine required
 * child views as final fields so callers reach them without their own lookups. Both inflate
 * overloads inflate that layout and end in bind, which is also the entry point for a view inflated
 * elsewhere. bind looks each child up by id in turn and builds the object only when every one is
 * found; otherwise it throws NullPointerException naming the first id it could not find.
 */
package com.brivafen.parichit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivafen.parichit.R;

public final class ProductListRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout boxLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView margin;

  @NonNull
  public final TextView mrp;

  @NonNull
  public final TextView netMargin;

  @NonNull
  public final TextView ptr;

  @NonNull
  public final TextView scheme;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private ProductListRowBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout boxLayout,
      @NonNull ImageView imageView, @NonNull TextView margin, @NonNull TextView mrp,
      @NonNull TextView netMargin, @NonNull TextView ptr, @NonNull TextView scheme,
      @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.boxLayout = boxLayout;
    this.imageView = imageView;
    this.margin = margin;
    this.mrp = mrp;
    this.netMargin = netMargin;
    this.ptr = ptr;
    this.scheme = scheme;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the returned root is in no view tree yet, so the caller
    // must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand afterwards, while parent still lets the
    // root's layout attributes get LayoutParams; attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.product_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductListRowBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails it still holds the id that was missing.
    int id;
    missingId: {
      id = R.id.boxLayout;
      LinearLayout boxLayout = ViewBindings.findChildViewById(rootView, id);
      if (boxLayout == null) {
        // The labeled break skips the remaining lookups and the constructor and lands on the throw
        // after the block.
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.margin;
      TextView margin = ViewBindings.findChildViewById(rootView, id);
      if (margin == null) {
        break missingId;
      }

      id = R.id.mrp;
      TextView mrp = ViewBindings.findChildViewById(rootView, id);
      if (mrp == null) {
        break missingId;
      }

      id = R.id.net_margin;
      TextView netMargin = ViewBindings.findChildViewById(rootView, id);
      if (netMargin == null) {
        break missingId;
      }

      id = R.id.ptr;
      TextView ptr = ViewBindings.findChildViewById(rootView, id);
      if (ptr == null) {
        break missingId;
      }

      id = R.id.scheme;
      TextView scheme = ViewBindings.findChildViewById(rootView, id);
      if (scheme == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast means the root passed in must be a
      // RelativeLayout.
      return new ProductListRowBinding((RelativeLayout) rootView, boxLayout, imageView, margin,
          mrp, netMargin, ptr, scheme, subTitle, title);
    }
    // getResourceName gives the name in package:type/entry form, ending in :id/mrp when the mrp
    // view is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
