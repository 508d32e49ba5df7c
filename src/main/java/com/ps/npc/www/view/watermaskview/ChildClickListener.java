package com.ps.npc.www.view.watermaskview;

/**
 * Click listener a template view can be given.
 */
public interface ChildClickListener {
}
