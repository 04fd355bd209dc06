/*
 * Creates adapters by copying a Context into the inherited context field and then running
 * initAdapter. Each getInstance_ call yields a new adapter, and rebind repeats the setup with
 * another context, which also empties the agenda.
 */
package com.gardanex.adapter;

import android.content.Context;

public final class ItineraryTimelineAdapter_
    extends ItineraryTimelineAdapter
{

    private Context context_;

    private ItineraryTimelineAdapter_(Context context) {
        this.context_ = context;
        init_();
    }

    public static ItineraryTimelineAdapter_ getInstance_(Context context) {
        return new ItineraryTimelineAdapter_(context);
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
