/*
 * A RecyclerView that wraps the given adapter in RecyclerWrapAdapter whenever header or footer
 * views have been registered. Rows are laid out as headers first, then the inner adapter's items,
 * then footers. The wrapper subtracts the header count before delegating creation, binding, ids
 * and view types to the inner adapter, and reports view type -1 for headers and -2 for footers.
 * The wrapper holds the same header and footer lists that this view holds, so those lists must be
 * filled before setAdapter is called.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HeaderFooterRecyclerView extends RecyclerView {
    public ArrayList<View> headerViews = new ArrayList<View>();
    public ArrayList<View> footerViews = new ArrayList<View>();
    /**
     * Whatever was actually handed to super: either the wrapper or the original adapter.
     */
    public Adapter adapter;

    public HeaderFooterRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderFooterRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter tempAdapter = null;
        // Wrapping is decided only at this call. If both lists are empty the raw adapter is used,
        // so headers added afterwards do not appear until setAdapter is called again.
        if (headerViews.isEmpty() && footerViews.isEmpty()) {
            tempAdapter = adapter;
            super.setAdapter(adapter);
        } else {
            RecyclerWrapAdapter wrapper = new RecyclerWrapAdapter(headerViews,footerViews,adapter);
            tempAdapter = wrapper;
            super.setAdapter(wrapper);
        }

        // 保存实际设置的adapter
        this.adapter = tempAdapter;
    }

    public static class HeaderFooterHolder extends RecyclerView.ViewHolder {
        public HeaderFooterHolder(View itemView) {
            super(itemView);
        }
    }

    public static class RecyclerWrapAdapter extends RecyclerView.Adapter {
        public RecyclerView.Adapter innerAdapter;
        public ArrayList<View> headers,footers;

        public RecyclerWrapAdapter(ArrayList<View> headers, ArrayList<View> footers, Adapter inner) {
            // A single empty list stands in for whichever side was passed as null.
            ArrayList<View> emptyView = new ArrayList<>();
            this.innerAdapter = inner;
            if (headers == null) {
                this.headers = emptyView;
            } else {
                this.headers = headers;
            }
            if (footers == null) {
                this.footers = emptyView;
            } else {
                this.footers = footers;
            }
        }

        public int getHeaderCount() {
            return headers == null ? 0 : headers.size();
        }

        @Override
        public int getItemCount() {
            if (innerAdapter != null) {
                // Example: 2 headers, 1 footer and 10 items give 13.
                return getHeaderCount() + (footers == null? 0:footers.size()) + innerAdapter.getItemCount();
            } else {
                return getHeaderCount() + (footers == null? 0:footers.size());
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
            int height = getHeaderCount();
            // Header rows need no binding because their views are supplied ready-made.
            if (position < height){
                return;
            }

            // Example: position 5 with 2 headers maps to inner position 3. Footer positions fall
            // past the inner count and are not bound.
            int adjPosition = position - height;
            int adapterCount;
            if (null != this.innerAdapter) {
                adapterCount = this.innerAdapter.getItemCount();
                if(adjPosition < adapterCount){
                    this.innerAdapter.onBindViewHolder(holder,adjPosition,payloads);
                    return;
                }
            }
        }

        public long getItemId(int position) {
            int header = getHeaderCount();
            if(null != innerAdapter && position >= header) {
                int adjPos = position - header;
                int count = innerAdapter.getItemCount();
                if(adjPos < count) {
                    return innerAdapter.getItemId(adjPos);
                }
            }
            // Headers and footers report -1.
            return -1;
        }

        public int getItemViewType(int position) {
            int numHeaders = getHeaderCount();
            if (position < numHeaders){
                // -1 and -2 mark headers and footers. If the inner adapter uses these values as
                // its own view types, onCreateViewHolder will treat those rows as headers or
                // footers.
                return -1;
            } else {
                int adjPosition = position - numHeaders;
                int max = 0;
                if (null != innerAdapter) {
                    max = innerAdapter.getItemCount();
                    if (adjPosition < max) {
                        return innerAdapter.getItemViewType(adjPosition);
                    }
                }
                return -2;
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // The span lookup is installed only if a GridLayoutManager is already set when the
            // adapter attaches. Inner items always get span 1, replacing any lookup that was set
            // before.
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // 头部和尾部占满整行
                        boolean isHeaderOrFooter = (isHeader(position) || (position < getItemCount()
                                && footers != null && position>=getItemCount()-footers.size()));

                        return isHeaderOrFooter ?
                                gridManager.getSpanCount() :
                                1;
                    }
                });
            }
        }

        private boolean isHeader(int position) {
            return position >= 0 && null != headers && position < headers.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only the first view of each list is ever wrapped into a holder, whichever header or
            // footer row is being created.
            if (viewType == -1 && null != this.headers && this.headers.size() > 0) {
                return new HeaderFooterHolder(this.headers.get(0));
            } else if (viewType == -2 && null != this.footers && this.footers.size() > 0) {
                return new HeaderFooterHolder(this.footers.get(0));
            }

            // Every other view type is created by the inner adapter.
            RecyclerView.ViewHolder holder = this.innerAdapter.onCreateViewHolder(parent, viewType);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int height = getHeaderCount();
            if (position < height) {
                return;
            }

            int adjPosition = position - height;
            int adapterCount;
            if (null != this.innerAdapter) {
                adapterCount = this.innerAdapter.getItemCount();
                if (adjPosition < adapterCount) {
                    this.innerAdapter.onBindViewHolder(holder, adjPosition);
                }
            }
        }
    }
}
