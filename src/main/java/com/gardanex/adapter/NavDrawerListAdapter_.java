/*
 * Creates NavDrawerListAdapter instances by copying a Context into the inherited context field and
 * then calling initAdapter. Each getInstance_ call returns a new adapter, and rebind repeats the
 * same setup with another context.
 */
package com.gardanex.adapter;

import android.content.Context;

public final class NavDrawerListAdapter_
    extends NavDrawerListAdapter
{

    private Context context_;

    private NavDrawerListAdapter_(Context context) {
        this.context_ = context;
        init_();
    }

    public static NavDrawerListAdapter_ getInstance_(Context context) {
        return new NavDrawerListAdapter_(context);
    }

    private void init_() {
        this.context = context_;
        initAdapter();
    }

    public void rebind(Context context) {
        this.context_ = context;
        init_();
    }

}
