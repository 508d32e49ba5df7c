/*
 * Stand-in for the maker's library class lib.json.core.JsonUtil (not served by any registry): the
 * maker's JSON wrapper, handed on to fastjson. Only the members the app calls.
 */
package lib.json.core;

import com.alibaba.fastjson.JSON;

public class JsonUtil {

    public static <T> T parseObject(String json, Class<T> type) {
        return JSON.parseObject(json, type);
    }
}
