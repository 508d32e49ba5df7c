/*
 * Stand-in for the maker's library class lib.base.adapter.BaseListAdapter (not served by any
 * registry; callers also name it base.common.adapter.BaseListAdapter): a ListView adapter over a
 * plain list, inflating rows through the activity. Subclasses write getView. Only the members the
 * app calls.
 */
package lib.base.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter {

    protected Activity activity;
    protected List list = new ArrayList();
    protected Object listener;

    public void setContext(Activity activity) {
        this.activity = activity;
    }

    /** Takes the list itself (no copy); callers refresh with notifyDataSetChanged. */
    public void setData(List list) {
        this.list = list;
    }

    public List getData() {
        return list;
    }

    public void setListener(Object listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
