/*
 * On each page swipe, this requests data for the new page if it has none yet and tells the input
 * method which index to highlight. Both steps need types and loaded, which loadResults sets.
 */
package unnamed;

import com.evrovan.inputmethod.sogou.SogouIME;

class ResultPageChangeListener implements GuidePageChangeListener{
    final SearchResultPanel owner;

    ResultPageChangeListener(SearchResultPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onPageChanged(int index) {
        if (owner.types != null && owner.loaded != null) {
            if (!owner.loaded[index]) {
                owner.requestPageData(index);
            }
            if(SogouIME.instance != null){
                SogouIME.instance.setHighlight(index);
            }
        }
    }
}
