/*
 * Stand-in for the maker's library class lib.base.adapter.BasePagerAdapter (not served by any
 * registry; callers also name it base.common.adapter.BasePagerAdapter): the base of the app's
 * view pager adapters, which write every member themselves.
 */
package lib.base.adapter;

import androidx.viewpager.widget.PagerAdapter;

public abstract class BasePagerAdapter extends PagerAdapter {
}
