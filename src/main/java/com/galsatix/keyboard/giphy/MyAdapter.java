package com.galsatix.keyboard.giphy;

public class MyAdapter {

    /**
     * Asked by the GIF adapters when the "loading" cell is shown; tag is null for trending.
     */
    public interface GetNextListener {
        void getNextImages(String tag);
    }
}
