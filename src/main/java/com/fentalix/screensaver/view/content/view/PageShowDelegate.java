/*
 * Forwards a page number to its PageShowView so that the view updates its page indicators.
 */
package com.fentalix.screensaver.view.content.view;

public class PageShowDelegate {
    final PageShowView pageView;

    PageShowDelegate(PageShowView pageView) {
       this.pageView = pageView;
    }

    public void showPage(int page) {
        this.pageView.updateIndicators(page);
    }
}
