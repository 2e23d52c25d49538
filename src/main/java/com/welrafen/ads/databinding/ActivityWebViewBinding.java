/*
 * Holds typed references to the views of the activity_web_view layout: the header with its text
 * and close button, the progress bar, the full-screen video frame and the web view. Either inflate
 * overload builds the view tree and passes its root to bind. bind finds each of the six required
 * children by ID and creates the holder only when all of them are present. A missing child ends in
 * a NullPointerException that names the resource, so this class and the layout must keep the same
 * IDs.
 */
package com.welrafen.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrafen.ads.R;

public final class ActivityWebViewBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, handed out by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button headerCloseButton;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout videoFull;

  @NonNull
  public final WebView webView;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private ActivityWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button headerCloseButton, @NonNull RelativeLayout headerLayout,
      @NonNull TextView headerTextView, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout videoFull, @NonNull WebView webView) {
    this.rootView = rootView;
    this.headerCloseButton = headerCloseButton;
    this.headerLayout = headerLayout;
    this.headerTextView = headerTextView;
    this.progressBar = progressBar;
    this.videoFull = videoFull;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view itself afterwards, so the returned root
    // is always this layout's own top view rather than the parent; a given parent still supplies
    // the layout params.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    // attachToParent true needs a non-null parent, or the addView call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.headerCloseButton;
      Button headerCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (headerCloseButton == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.videoFull;
      FrameLayout videoFull = ViewBindings.findChildViewById(rootView, id);
      if (videoFull == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // All six lookups succeeded; the cast requires the layout's top element to be a
      // ConstraintLayout, otherwise a ClassCastException is thrown.
      return new ActivityWebViewBinding((ConstraintLayout) rootView, headerCloseButton,
          headerLayout, headerTextView, progressBar, videoFull, webView);
    }
    // id still holds the ID of the lookup that failed; getResourceName turns it into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
