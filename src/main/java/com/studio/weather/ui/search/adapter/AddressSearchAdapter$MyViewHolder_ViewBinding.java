/*
 * Binds the search row's TextView with the tv_address id into the holder's tvAddress field, and
 * clears that field again on unbind.
 */
package com.studio.weather.ui.search.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smartapps.studio.weather.R;

public class AddressSearchAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private AddressSearchAdapter.MyViewHolder target;

    public AddressSearchAdapter$MyViewHolder_ViewBinding(AddressSearchAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    }

    @Override
    public void unbind() {
        AddressSearchAdapter.MyViewHolder target = this.target;
        // A second unbind finds the target already null and throws, so each binding can be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAddress = null;
    }
}
