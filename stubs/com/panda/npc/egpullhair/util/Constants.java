/*
 * Stand-in for the maker's library class com.panda.npc.egpullhair.util.Constants (not served by any
 * registry): the cache key the signature screen reads its emoji data under. It is the key
 * MuenActivity stores that data under, AppConstants.emojiUrl.
 */
package com.panda.npc.egpullhair.util;

import com.ps.npc.www.ad.AppConstants;

public class Constants {

    public static final String LOCAL_DATA_NAME = AppConstants.emojiUrl;
}
