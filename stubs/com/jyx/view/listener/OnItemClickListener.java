/*
 * Stand-in for the maker's item listener (com.jyx.view.listener; not served by any registry).
 */
package com.jyx.view.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
