/*
 * Stand-in for the maker's library class lib.base.adapter.BaseRecyclerAdapter (not served by any
 * registry; callers also name it base.common.adapter.BaseRecyclerAdapter): a RecyclerView adapter
 * over a list, with the holder work handed to onCreateHolder / onBindHolder / getViewType. Only the
 * members the app calls.
 */
package lib.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> dataList = new ArrayList<T>();
    protected LayoutInflater inflater;
    protected boolean loading;

    public BaseRecyclerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public abstract int getViewType(int position);

    public abstract RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType);

    public abstract void onBindHolder(RecyclerView.ViewHolder holder, int position);

    /** Takes the list itself (no copy); callers refresh with notifyDataSetChanged. */
    public void setData(List<T> dataList) {
        this.dataList = dataList;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindHolder(holder, position);
    }
}
