/*
 * Connects SearchLocationActivity's annotated fields and handlers to views found under a source
 * view, and undoes those links in unbind. The constructor looks up each required view by id and
 * checks its type. It attaches a TextWatcher that forwards text changes to onTextChanged and
 * debouncing click listeners for the close and search icons. Views that carry listeners are kept
 * in fields so unbind can detach them, and unbind may run only once.
 */
package com.studio.weather.ui.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smartapps.studio.weather.R;

public class SearchLocationActivity_ViewBinding implements Unbinder {
  private SearchLocationActivity target;

  /**
   * These view and watcher references are kept only so unbind can detach the listeners registered
   * on them.
   */
  private View etSearchView;
  private TextWatcher etSearchTextWatcher;
  private View closeView;
  private View searchView;

  public SearchLocationActivity_ViewBinding(SearchLocationActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field or method in the error raised when the view is
    // missing or of another type.
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = Utils.castView(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onTextChanged'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchView = view;
    // Only onTextChanged forwards to the activity. It also fires on programmatic changes such as
    // onCloseSearch's setText("").
    etSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etSearchTextWatcher);
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
    target.rvFamousCities = Utils.findRequiredViewAsType(source, R.id.rv_famous_cities, "field 'rvFamousCities'", RecyclerView.class);
    target.scrollFamousLocalCities = Utils.findRequiredViewAsType(source, R.id.scroll_famous_local_cities, "field 'scrollFamousLocalCities'", NestedScrollView.class);
    target.frBottomBanner = Utils.findRequiredViewAsType(source, R.id.fr_bottom_banner, "field 'frBottomBanner'", ViewGroup.class);
    target.tvNoAddressFound = Utils.findRequiredViewAsType(source, R.id.tv_no_address_found, "field 'tvNoAddressFound'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onCloseSearch'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap runs onCloseSearch
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseSearch();
      }
    });
    target.ivDarkBackground = Utils.findRequiredViewAsType(source, R.id.iv_dark_background, "field 'ivDarkBackground'", ImageView.class);
    target.tvFamousCities = Utils.findRequiredViewAsType(source, R.id.tv_famous_cities, "field 'tvFamousCities'", TextView.class);
    // iv_search has a click method but no field, so it is looked up without being cast or
    // assigned.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
  }

  @Override
  public void unbind() {
    SearchLocationActivity target = this.target;
    // target is nulled right after this check, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so it no longer holds these views.
    target.toolbar = null;
    target.etSearch = null;
    target.rvAddress = null;
    target.rvFamousCities = null;
    target.scrollFamousLocalCities = null;
    target.frBottomBanner = null;
    target.tvNoAddressFound = null;
    target.progressBar = null;
    target.ivClose = null;
    target.ivDarkBackground = null;
    target.tvFamousCities = null;

    ((TextView) etSearchView).removeTextChangedListener(etSearchTextWatcher);
    etSearchTextWatcher = null;
    etSearchView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
