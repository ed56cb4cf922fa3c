/*
 * Declares the two Retrofit GET endpoints, trending and search, each returning a TrendingList. The
 * same interface serves both GIFs and stickers because GiphyHelper builds it against two base
 * paths. Each parameter becomes a query-string value.
 */
package com.galsatix.keyboard.giphy;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GiphyApi {

    @GET("trending")
    Call<TrendingList> getTrending(@Query("api_key") String api_key,
                                   @Query("rating") String rating,
                                   @Query("limit") int limit,
                                   @Query("offset") int offset);

    @GET("search")
    Call<TrendingList> search(@Query("api_key") String api_key,
                              @Query("rating") String rating,
                              @Query("limit") int limit,
                              @Query("offset") int offset,
                              @Query("lang") String lang,
                              @Query("q") String tag);
}
