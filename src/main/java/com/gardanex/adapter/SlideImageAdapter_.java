/*
 * Wraps SlideImageAdapter so its list changes and refreshes run on the main thread. A call made on
 * the main thread runs at once, while a call from any other thread is posted to a main-looper
 * handler and runs later, after the caller has returned. Posted calls run in the order they were
 * posted, so an add followed by updateList from a worker thread still refreshes after the add.
 */
package com.gardanex.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class SlideImageAdapter_
    extends SlideImageAdapter
{

    private Context context_;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread created
     * the adapter.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private SlideImageAdapter_(Context context) {
        this.context_ = context;
        init_();
    }

    public static SlideImageAdapter_ getInstance_(Context context) {
        return new SlideImageAdapter_(context);
    }

    private void init_() {
        this.context = context_;
        initAdapter();
    }

    /**
     * Rerunning initAdapter replaces the item list with an empty one.
     */
    public void rebind(Context context) {
        this.context_ = context;
        init_();
    }

    @Override
    public void clear() {
        // getCount, getItem and getView are not wrapped, so reads see only the queued changes
        // already applied.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.clear();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    SlideImageAdapter_.super.clear();
                }


            });
        }
    }

    @Override
    public void updateList() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateList();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    SlideImageAdapter_.super.updateList();
                }


            });
        }
    }

    @Override
    public void add(final String item) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.add(item);
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    SlideImageAdapter_.super.add(item);
                }
            });
        }
    }

    @Override
    public void insert(final int idx, final String item) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.insert(idx, item);
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    SlideImageAdapter_.super.insert(idx, item);
                }
            });
        }
    }

}
