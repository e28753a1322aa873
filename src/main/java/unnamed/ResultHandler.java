/*
 * Delivers search results on the thread whose Looper it was created on. SearchResultPanel.onEvent
 * packs a result list into a message, and this handler passes it to the page for its category. It
 * then marks that page as loaded, so moving to the page later does not fetch it again. The first
 * entry's category decides the page for the whole list.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class ResultHandler extends Handler{
    /**
     * Message code shared with onEvent; messages with any other code are ignored.
     */
    static final int RESULTS = 11;
    static final String RESULTS_LIST = "list";
    final SearchResultPanel owner;

    ResultHandler(SearchResultPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case RESULTS:
            Bundle data = msg.getData();
            if (data != null) {
                @SuppressWarnings("unchecked")
                ArrayList<ResultEntry> results = (ArrayList<ResultEntry>) data.getSerializable(RESULTS_LIST);
                // An empty or missing list changes nothing, so the page stays unloaded and is
                // requested again on its next visit.
                if (results != null && results.size() > 0) {
                    String currShow = null;
                    // 31 and 32 both go to the music page. Any category not listed leaves currShow
                    // null, and no page is filled or marked.
                    int cate = results.get(0).type;
                    if (cate == 11) {
                        if (owner.resultPage != null) {
                            owner.resultPage.setResults(results);
                        }
                        currShow = "res";
                    } else if (cate == 21) {
                        if (owner.videoPage != null) {
                            owner.videoPage.setResults(results);
                        }
                        currShow = "video";
                    } else if (cate == 31 || cate == 32) {
                        if (owner.musicPage != null) {
                            owner.musicPage.setSongs(results);
                        }
                        currShow = "music";
                    } else if (cate == 41) {
                        if (owner.mapPage != null) {
                            owner.mapPage.setResults(results);
                        }
                        currShow = "map";
                    }
                    // types lists the page names in pager order, so the index of the matching name
                    // is also its index in loaded: with types "res,music" and a music result,
                    // loaded[1] becomes true.
                    if (owner.types != null && owner.loaded != null) {
                        for (int i = 0; i < owner.types.length; i++) {
                            if (currShow != null && currShow.equals(owner.types[i])) {
                                owner.loaded[i] = true;
                                break;
                            }
                        }
                    }
                }
            }
            break;
        }
    }
}
