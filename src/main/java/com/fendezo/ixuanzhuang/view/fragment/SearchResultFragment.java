/*
 * Pages search results by pageInfo.name instead of the label id; each buildPageParam call uses the
 * current page and then advances it.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import com.fendezo.ixuanzhuang.util.AppConstants.ApiUrls;

public class SearchResultFragment extends SearchTagFragment {

    @Override
    public String buildPageParam() {
        String searchKeyword = pageInfo.name;
        return String.format(ApiUrls.getAtlasSearchUrl(), searchKeyword, page++);
    }

}
