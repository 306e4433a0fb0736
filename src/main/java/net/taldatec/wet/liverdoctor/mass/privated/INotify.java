/*
 * Callbacks a pull fragment uses to ask its host to refresh or page.
 */
package net.taldatec.wet.liverdoctor.mass.privated;

public interface INotify {
    void onRefresh(boolean loadingMore);
    void onLoadingMore(boolean refreshing);
}
