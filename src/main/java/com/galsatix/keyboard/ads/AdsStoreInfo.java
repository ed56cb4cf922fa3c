/*
 * Accumulates ad statistics for one rating: request, show and session counts, plus the seconds
 * spent showing versus not showing. The first startAds call stamps a start time. After that, each
 * startAds, adsShow, adsFailed and endAds call adds the seconds since the previous stamp to
 * showTime or clearTime, chosen by whether the last outcome was a show, and then moves the stamp
 * forward.
 */
package com.galsatix.keyboard.ads;

import android.util.Log;

public class AdsStoreInfo {
    /**
     * A value of -1 marks a record with no stored row yet.
     */
    private int id = -1;
    private long rating;
    private long showTime;
    private long clearTime;
    private int showCount;
    private int requestCount;
    private int value;
    private int sessionCount;

    private boolean isShowNow;
    /**
     * Epoch seconds of the last stamp; zero means timing has not started.
     */
    private long startRequest;

    public AdsStoreInfo(int id, long rating, long showTime, long clearTime, int showCount, int requestCount, int value, int sessionCount) {
        this.id = id;
        this.rating = rating;
        this.showTime = showTime;
        this.clearTime = clearTime;
        this.showCount = showCount;
        this.requestCount = requestCount;
        this.value = value;
        this.sessionCount = sessionCount;
    }

    public AdsStoreInfo(long rating) {
        this.rating = rating;
        id = -1;
    }

    private void addTime() {
        long current = System.currentTimeMillis() / 1000;
        long timeout = current - startRequest;
        startRequest = current;

        // Gaps over 500 seconds are dropped, but the stamp has already moved. For example, stamps
        // at 1000 and 1200 add 200 seconds, while stamps at 1000 and 1600 add nothing.
        if(timeout > 500){
            Log.e("main", "Skeep addTime=" + timeout);
            return;
        }

        if(isShowNow){
            showTime += timeout;
        }else{
            clearTime += timeout;
        }
    }

    public void add(AdsStoreInfo item) {
        // Takes the id from item and sums its counters and times into this record; rating and
        // value stay unchanged.
        id = item.id;
        showTime += item.showTime;
        clearTime += item.clearTime;
        showCount += item.showCount;
        requestCount += item.requestCount;
        sessionCount += item.sessionCount;
    }

    public void adsFailed() {
        requestCount++;
        // Time is added before the flag changes, so the elapsed interval is credited to the
        // previous state.
        addTime();
        isShowNow = false;
    }

    public void adsShow() {
        requestCount++;
        showCount++;
        addTime();
        isShowNow = true;
    }

    public void endAds() {
        addTime();
        sessionCount++;
    }

    public long getClearTime() {
        return clearTime;
    }

    public int getId() {
        return id;
    }

    public long getRating() {
        return rating;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public int getSessionCount() {
        return sessionCount;
    }

    public int getShowCount() {
        return showCount;
    }

    public int getShowPercent() {
        // Gives the integer share of shown time: showTime 30 and clearTime 90 give 100*30/120 =
        // 25. When both are zero, 0/0 is NaN, and the int cast turns it into 0.
        return (int) (100f * showTime / ((float) showTime + clearTime));
    }

    public long getShowTime() {
        return showTime;
    }

    public int getValue() {
        return value;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSessionCount(int sessionCount) {
        this.sessionCount = sessionCount;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void startAds() {
        // Only the very first call stamps the time; later calls add the elapsed interval instead.
        if(startRequest == 0){
            isShowNow = false;
            startRequest = System.currentTimeMillis() / 1000;
        }else{
            addTime();
        }
    }

    @Override
    public String toString() {
        return "AdsStoreInfo{" +
                "rating=" + rating +
                ", showTime=" + showTime +
                ", clearTime=" + clearTime +
                ", showCount=" + showCount +
                ", requestCount=" + requestCount +
                ", value=" + value +
                ", sessionCount=" + sessionCount +
                ", p=" + getShowPercent() +
                '}';
    }
}
