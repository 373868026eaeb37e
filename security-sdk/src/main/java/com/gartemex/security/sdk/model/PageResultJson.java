/*
 * Generic page of items plus paging counters, filled by the static toPageResult from a fastjson
 * JSONObject. The counters are copied from the object's keys exactly as given, not computed here,
 * and the items array is converted element by element to the requested class. The setters return
 * the raw type, which lets toPageResult chain them while still assigning the result to a typed
 * PageResultJson.
 */
package com.gartemex.security.sdk.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gartemex.security.sdk.util.JsonUtil;
import com.gartemex.security.util.ResultJson;

import java.util.List;

/**
 * 分页公用的返回对象
 */
public class PageResultJson<T> extends ResultJson {

    private int count;

    private int totalPage;

    private int page;

    /**
     * 每页记录数
     */
    private int pageSize;

    private boolean hasNext;

    /**
     * 当前页数据
     */
    private List<T> items;

    public PageResultJson() {
    }

    public int getCount() {
        return count;
    }

    public PageResultJson setCount(int count) {
        this.count = count;
        return this;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public PageResultJson setTotalPage(int totalPage) {
        this.totalPage = totalPage;
        return this;
    }

    public int getPage() {
        return page;
    }

    public PageResultJson setPage(int page) {
        this.page = page;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    public PageResultJson setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public PageResultJson setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
        return this;
    }

    public List<T> getItems() {
        return items;
    }

    public PageResultJson setItems(List<T> items) {
        this.items = items;
        return this;
    }

    /**
     * JSONObject转换为PageResultJson
     *
     * @param data      JsonObject
     * @param itemClass 实体类
     * @param <T>       实体类
     * @return PageResultJson
     */
    public static <T> PageResultJson<T> toPageResult(JSONObject data, Class<T> itemClass) {
        if (data != null) {
            PageResultJson<T> result = new PageResultJson<T>();
            // The boxed Integer and Boolean read from the object are unboxed into int and boolean
            // setters, so all five keys must be present. For example count 25, page 2, pageSize
            // 10, totalPage 3 and hasNext true are copied over unchanged.
            result.setCount(data.getInteger("count"))
                    .setHasNext(data.getBoolean("hasNext"))
                    .setPage(data.getInteger("page"))
                    .setPageSize(data.getInteger("pageSize"))
                    .setTotalPage(data.getInteger("totalPage"));
            JSONArray json = data.getJSONArray("items");
            // When the items key is absent, items stays null rather than becoming an empty list,
            // so callers must check for null.
            if (json != null) {
                List<T> list = JsonUtil.jsonArrayToList(json, itemClass);
                result.setItems(list);
            }
            return result;
        }
        // A null input yields null rather than an empty page.
        return null;
    }

}
