/*
 * Gives each view id the screens look up a plain int field holding its R.id value, so a view is
 * reached as ViewIds.name.
 */
package app;

import com.bradator.myanmarsubtitlemoviesdownloader.R;

/**
 * The view ids that the adapters, PostListCallback and DetailActivity look up, each the same as its
 * R.id twin.
 */
public final class ViewIds {
    /**
     * Each field is set from R.id when this class initializes, so removing or renaming a layout id
     * breaks the build at its field here.
     */
    public static final int rvChildHomeItem = R.id.rvChildHomeItem;
    public static final int tvTitle = R.id.tvTitle;
    public static final int tvViewAll = R.id.tvViewAll;
    public static final int pageIndicatorView = R.id.pageIndicatorView;
    public static final int viewPager = R.id.viewPager;
    public static final int slashContainer = R.id.slashContainer;
    public static final int postImage = R.id.postImage;
    public static final int tvToolbar = R.id.tvToolbar;
    public static final int postDescription = R.id.postDescription;
    /**
     * The four description views are read in order and joined as one text, as DetailActivityTest
     * does.
     */
    public static final int postDescription2 = R.id.postDescription2;
    public static final int postDescription3 = R.id.postDescription3;
    public static final int postDescription4 = R.id.postDescription4;
    public static final int ivBack = R.id.ivBack;
    public static final int btHdDownload = R.id.btHdDownload;
    public static final int btSdDownload = R.id.btSdDownload;
    public static final int ivPlay = R.id.ivPlay;
    public static final int loading = R.id.loading;
}
