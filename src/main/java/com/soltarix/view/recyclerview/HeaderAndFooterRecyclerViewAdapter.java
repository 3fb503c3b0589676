/*
 * Presents the header views, then the wrapped adapter's items, then the footer views as one list,
 * mapping positions and view types between the combined list and the wrapped adapter. Header and
 * footer positions get negative view types that encode their index, so onCreateViewHolder can
 * fetch the right view; all other types pass through, so the wrapped adapter must not use those
 * negative values itself. Change reports from the wrapped adapter are sent on with positions
 * shifted by the header count.
 */
package com.soltarix.view.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Wraps an adapter and shows header views before its items and footer views after them.
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Headers take view types -1, -2, ..., footers -1000, -1001, ...; the wrapped adapter's are its own. */
    private static final int TYPE_HEADER = -1;
    /**
     * Footer types count down from here, so footer 1 gets -1001 and header 2 gets -3.
     */
    private static final int TYPE_FOOTER = -1000;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> inner;
    /**
     * The lists are kept by reference and their sizes are read on every call, so changes to them
     * show after a notify.
     */
    private final List<View> headers;
    private final List<View> footers;

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> inner,
                                              List<View> headers, List<View> footers) {
        this.inner = inner;
        this.headers = headers;
        this.footers = footers;
        // The wrapped adapter's changes reach the list shifted past the headers.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // With 2 headers, a change at inner position 3 is reported at combined position 5.
                notifyItemRangeChanged(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is sent on as a whole-list change, so the list rebinds everything instead
                // of animating one move.
                notifyDataSetChanged();
            }
        });
    }

    public boolean isHeader(int position) {
        return position < headers.size();
    }

    public boolean isFooter(int position) {
        // Footers start right after the last inner item: with 2 headers and 5 items, position 7 is
        // the first footer.
        return position >= headers.size() + inner.getItemCount();
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER - position;
        }
        if (isFooter(position)) {
            // The type counts from the first footer: with 2 headers and 5 items, position 8 gives
            // -1000 - 1 = -1001.
            return TYPE_FOOTER - (position - headers.size() - inner.getItemCount());
        }
        return inner.getItemViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every header and footer type is -1 or lower, and footers are -1000 or lower, so -1001
        // maps back to footer 1 and -3 to header 2.
        if (viewType <= TYPE_HEADER) {
            View view = viewType <= TYPE_FOOTER ? footers.get(TYPE_FOOTER - viewType) : headers.get(TYPE_HEADER - viewType);
            // The holder just wraps the stored view, so the same View object is handed out each
            // time this type is created.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers and footers are shown as given; only inner positions are bound, shifted back by
        // the header count.
        if (!isHeader(position) && !isFooter(position)) {
            inner.onBindViewHolder(holder, position - headers.size());
        }
    }
}
