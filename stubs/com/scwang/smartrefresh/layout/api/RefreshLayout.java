/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh.layout, which no registry
 * serves): what a refresh listener is handed. Written from the app's calls.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends the refresh: the content goes back to its place. */
    RefreshLayout finishRefresh();
}
