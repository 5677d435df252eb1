/*
 * Connects MainActivity's view fields to the views under a given root and sends taps on the five
 * tab frames to MainActivity.onViewClicked. The constructor looks up each view by id and assigns
 * it straight into the activity's package-visible fields. It also keeps its own references to the
 * five tab frames so their listeners can be removed later. unbind reverses all of this: it clears
 * the target reference, nulls every field and detaches the listeners, and it can run only once.
 */
package com.welrevia.house798;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrevia.house798.base.VPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to tell whether the bindings are
   * already cleared.
   */
  private MainActivity target;

  /**
   * The tab frames are held here, apart from the activity's fields, so unbind can still remove
   * their click listeners after it has nulled those fields.
   */
  private View homeFlView;
  private View estateFlView;
  private View discussFlView;
  private View marketFlView;
  private View infoFlView;

  /**
   * Uses the window's decor view as the root, so any view in the activity's window can be found.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type, so a mismatch with the layout shows up at bind time.
    target.vPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'vPager'", VPager.class);
    target.homeIv = Utils.findRequiredViewAsType(source, R.id.homeIv, "field 'homeIv'", ImageView.class);
    target.homeTv = Utils.findRequiredViewAsType(source, R.id.homeTv, "field 'homeTv'", TextView.class);
    // Each tab frame serves both as a field and as a click source. It is therefore fetched once as
    // a plain View and then cast.
    view = Utils.findRequiredView(source, R.id.homeFl, "field 'homeFl' and method 'onViewClicked'");
    target.homeFl = Utils.castView(view, R.id.homeFl, "field 'homeFl'", FrameLayout.class);
    homeFlView = view;
    // The debouncing listener drops extra clicks that arrive before it re-enables itself on the
    // main thread, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The estate, discuss, market and info tabs repeat the same lookup, cast and listener steps as
    // the home tab.
    target.estateIv = Utils.findRequiredViewAsType(source, R.id.estateIv, "field 'estateIv'", ImageView.class);
    target.estateTv = Utils.findRequiredViewAsType(source, R.id.estateTv, "field 'estateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.estateFl, "field 'estateFl' and method 'onViewClicked'");
    target.estateFl = Utils.castView(view, R.id.estateFl, "field 'estateFl'", FrameLayout.class);
    estateFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.discussIv = Utils.findRequiredViewAsType(source, R.id.discussIv, "field 'discussIv'", ImageView.class);
    target.discussTv = Utils.findRequiredViewAsType(source, R.id.discussTv, "field 'discussTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.discussFl, "field 'discussFl' and method 'onViewClicked'");
    target.discussFl = Utils.castView(view, R.id.discussFl, "field 'discussFl'", FrameLayout.class);
    discussFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.marketIv = Utils.findRequiredViewAsType(source, R.id.marketIv, "field 'marketIv'", ImageView.class);
    target.marketTv = Utils.findRequiredViewAsType(source, R.id.marketTv, "field 'marketTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.marketFl, "field 'marketFl' and method 'onViewClicked'");
    target.marketFl = Utils.castView(view, R.id.marketFl, "field 'marketFl'", FrameLayout.class);
    marketFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.infoIv = Utils.findRequiredViewAsType(source, R.id.infoIv, "field 'infoIv'", ImageView.class);
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.infoTv, "field 'infoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.infoFl, "field 'infoFl' and method 'onViewClicked'");
    target.infoFl = Utils.castView(view, R.id.infoFl, "field 'infoFl'", FrameLayout.class);
    infoFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // gLayout gets no listener, so it is only looked up and cast.
    target.gLayout = Utils.findRequiredViewAsType(source, R.id.gLayout, "field 'gLayout'", GridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so this binding no longer refers to the activity.
    this.target = null;

    target.vPager = null;
    target.homeIv = null;
    target.homeTv = null;
    target.homeFl = null;
    target.estateIv = null;
    target.estateTv = null;
    target.estateFl = null;
    target.discussIv = null;
    target.discussTv = null;
    target.discussFl = null;
    target.marketIv = null;
    target.marketTv = null;
    target.marketFl = null;
    target.infoIv = null;
    target.infoTv = null;
    target.infoFl = null;
    target.gLayout = null;

    // Removing each listener breaks the link from the view back to the activity, because the
    // anonymous click classes capture target.
    homeFlView.setOnClickListener(null);
    homeFlView = null;
    estateFlView.setOnClickListener(null);
    estateFlView = null;
    discussFlView.setOnClickListener(null);
    discussFlView = null;
    marketFlView.setOnClickListener(null);
    marketFlView = null;
    infoFlView.setOnClickListener(null);
    infoFlView = null;
  }
}
