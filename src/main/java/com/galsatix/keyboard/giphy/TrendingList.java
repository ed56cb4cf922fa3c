/*
 * Gson target for a Giphy trending or search reply: the GifInfo items in data, and the pagination
 * whose total count and offset tell how far the results reach.
 */
package com.galsatix.keyboard.giphy;

import java.util.List;

/**
 * Reply of the Giphy trending and search endpoints.
 */
public class TrendingList {
    public List<GifInfo> data;
    private Pagination pagination;

    public List<GifInfo> getData() {
        return data;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public static class Pagination {
        private int total_count;
        private int count;
        private int offset;

        public int getTotal_count() {
            return total_count;
        }

        public int getOffset() {
            return offset;
        }
    }
}
