/*
 * RecyclerView holder base: bind stores the position, then calls the onBind hook that subclasses
 * override to fill the item view.
 */
package ui.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    private int position;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    protected void onBind() {
    }

    public void bind(int position) {
        this.position = position;
        onBind();
    }
}
