/*
 * Converts between JSON text and the app's item, tag and store-item objects. parsePage and
 * parseStoreItems read a whole document and hand each array to items, tags and strings. itemsJson,
 * tagsJson and stringsJson write lists back out under the same key names, so their output is what
 * items, tags and strings read. Every reader uses the strict getX calls of org.json, so a missing
 * key or a value of the wrong type throws JSONException rather than giving a default.
 */
package util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import enums.TagType;
import item.ItemInfo;
import model.TagItem;
import response.PageData;
import store.StoreItem;

/**
 * The JSON of the content server, also used for the list columns (lt_*) of the database:
 * page {"items":[{"id","url","path","tags","albums"}],"tags":[{"id","title","type","count"}]},
 * tag list [{"id","title","thumb","count","pages"}].
 */
public final class JsonHelper {
    private JsonHelper() {
    }

    public static PageData parsePage(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        PageData data = new PageData();
        data.items = items(object.getJSONArray("items"));
        data.tags = tags(object.getJSONArray("tags"));
        return data;
    }

    /**
     * The kind is not in the JSON. Every element gets type.getValue(), so one call parses the list
     * of a single tag kind.
     */
    public static List<StoreItem> parseStoreItems(String json, TagType type) throws JSONException {
        JSONArray array = new JSONArray(json);
        List<StoreItem> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            StoreItem item = new StoreItem();
            item.id = o.getString("id");
            item.title = o.getString("title");
            item.thumbPath = o.getString("thumb");
            item.count = o.getInt("count");
            item.pages = strings(o.getJSONArray("pages"));
            item.type = type.getValue();
            list.add(item);
        }
        return list;
    }

    public static List<ItemInfo> items(JSONArray array) throws JSONException {
        List<ItemInfo> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            ItemInfo item = new ItemInfo();
            item.id = o.getString("id");
            item.url = o.getString("url");
            item.path = o.getString("path");
            // Both id lists must be arrays. The "albums" array goes to extraTagIds, beside the
            // "tags" ids.
            item.tagIds = strings(o.getJSONArray("tags"));
            item.extraTagIds = strings(o.getJSONArray("albums"));
            list.add(item);
        }
        return list;
    }

    public static List<TagItem> tags(JSONArray array) throws JSONException {
        List<TagItem> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            TagItem tag = new TagItem();
            tag.id = o.getString("id");
            tag.title = o.getString("title");
            tag.type = o.getInt("type");
            tag.count = o.getInt("count");
            list.add(tag);
        }
        return list;
    }

    /**
     * Reads each element with getString, so a non-string element throws. An empty array gives an
     * empty list.
     */
    public static List<String> strings(JSONArray array) throws JSONException {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    public static String itemsJson(List<ItemInfo> items) {
        JSONArray array = new JSONArray();
        for (ItemInfo item : items) {
            // Each item becomes a map and then a JSONObject. The id lists are wrapped in
            // JSONArrays so they are written as arrays, matching what items reads back.
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("id", item.id);
            map.put("url", item.url);
            map.put("path", item.path);
            map.put("tags", new JSONArray(item.tagIds));
            map.put("albums", new JSONArray(item.extraTagIds));
            array.put(new JSONObject(map));
        }
        return array.toString();
    }

    /**
     * Writes the same four keys that tags reads, so a stored list parses back to equal fields.
     */
    public static String tagsJson(List<TagItem> tags) {
        JSONArray array = new JSONArray();
        for (TagItem tag : tags) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("id", tag.id);
            map.put("title", tag.title);
            map.put("type", tag.type);
            map.put("count", tag.count);
            array.put(new JSONObject(map));
        }
        return array.toString();
    }

    /**
     * Gives, for example, ["a","b"] for a list of a and b. This is the counterpart of strings.
     */
    public static String stringsJson(List<String> strings) {
        return new JSONArray(strings).toString();
    }
}
