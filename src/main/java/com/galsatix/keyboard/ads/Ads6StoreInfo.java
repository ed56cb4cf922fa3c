/*
 * Holds one row's data for Ads6SQLiteConnection: the ids key plus show and request counters, which
 * updateItem reads and then overwrites with merged totals.
 */
package com.galsatix.keyboard.ads;

public class Ads6StoreInfo {
    /**
     * Stays -1 when built with the ids-only constructor; only toString reads it.
     */
    private int id = -1;
    private int requestCount;
    private int showCount;
    private String ids;

    /**
     * The length argument is stored as the request count.
     */
    public Ads6StoreInfo(int id, int length, int show, String ids) {
        this.id = id;
        this.requestCount = length;
        this.showCount = show;
        this.ids = ids;
    }

    /**
     * Both counters start at 0, so merging this item adds nothing until the setters are called.
     */
    public Ads6StoreInfo(String ids) {
        this.ids = ids;
    }

    public String getIds() {
        return ids;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    @Override
    public String toString() {
        return "Ads6StoreInfo{" +
                "id=" + id +
                ", requestCount=" + requestCount +
                ", showCount=" + showCount +
                ", ids='" + ids + '\'' +
                '}';
    }
}
