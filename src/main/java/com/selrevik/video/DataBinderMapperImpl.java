/*
 * Turns Android layout resource ids and root-view tags into concrete data-binding objects for this
 * module's layouts, and names the binding property ids it knows. A resource id first goes through
 * layoutIds to a small positive local index, which selects one switch case; that case checks the
 * root view's tag string and either constructs the matching binding class or throws. getLayoutId
 * runs the other way, from a tag string back to the resource id through InnerLayoutIdLookup, and
 * convertBrIdToString turns a property index into its name through InnerBrLookup. The static
 * tables are filled once when the class loads and the shown methods only read them, so the indices
 * in layoutIds, the LAYOUT_ constants and the switch cases must stay in step. Layouts not listed
 * here yield null or 0, and collectDependencies supplies six further mappers for other packages.
 */
package com.selrevik.video;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.databinding.ActivityDownloadPathBindingImpl;
import com.selrevik.video.databinding.ActivityEpisodeDownloadBindingImpl;
import com.selrevik.video.databinding.ActivityFeedbackBindingImpl;
import com.selrevik.video.databinding.ActivityFilterBindingImpl;
import com.selrevik.video.databinding.ActivityMainBindingImpl;
import com.selrevik.video.databinding.ActivitySearchBindingImpl;
import com.selrevik.video.databinding.ActivitySettingBindingImpl;
import com.selrevik.video.databinding.ActivitySplashBindingImpl;
import com.selrevik.video.databinding.ActivityVideoDownloadBindingImpl;
import com.selrevik.video.databinding.ActivityVideoFavoriteBindingImpl;
import com.selrevik.video.databinding.ActivityVideoHistoryBindingImpl;
import com.selrevik.video.databinding.ActivityWebBindingImpl;
import com.selrevik.video.databinding.DialogConfirmBindingImpl;
import com.selrevik.video.databinding.DialogDownloadEpBindingImpl;
import com.selrevik.video.databinding.DialogEmailLoginBindingImpl;
import com.selrevik.video.databinding.DialogEmailRegisterBindingImpl;
import com.selrevik.video.databinding.DialogPlayListBindingImpl;
import com.selrevik.video.databinding.DialogSelectEpisodeBindingImpl;
import com.selrevik.video.databinding.DialogSelectListBindingImpl;
import com.selrevik.video.databinding.DialogSelectListviewBindingImpl;
import com.selrevik.video.databinding.DialogUpnpPannelBindingImpl;
import com.selrevik.video.databinding.DialogUpnpSearchBindingImpl;
import com.selrevik.video.databinding.FooterPagingBindingImpl;
import com.selrevik.video.databinding.FragmentCommentBindingImpl;
import com.selrevik.video.databinding.FragmentCommentDetailBindingImpl;
import com.selrevik.video.databinding.FragmentDailyTaskBindingImpl;
import com.selrevik.video.databinding.FragmentEpisodeDetailBindingImpl;
import com.selrevik.video.databinding.FragmentHomeHolderBindingImpl;
import com.selrevik.video.databinding.FragmentHomeRecommendBindingImpl;
import com.selrevik.video.databinding.FragmentIntroductionBindingImpl;
import com.selrevik.video.databinding.FragmentListWithTopbarBindingImpl;
import com.selrevik.video.databinding.FragmentMessageBindingImpl;
import com.selrevik.video.databinding.FragmentProfileListBindingImpl;
import com.selrevik.video.databinding.FragmentRecommendListBindingImpl;
import com.selrevik.video.databinding.FragmentSplashScreenBindingImpl;
import com.selrevik.video.databinding.FragmentSwipeListWithTopbarBindingImpl;
import com.selrevik.video.databinding.FragmentUserBindingImpl;
import com.selrevik.video.databinding.FragmentUserMedalBindingImpl;
import com.selrevik.video.databinding.FragmentUserStoryBindingImpl;
import com.selrevik.video.databinding.FragmentVideoWishBindingImpl;
import com.selrevik.video.databinding.FragmentWebviewBindingImpl;
import com.selrevik.video.databinding.IncludeDataLoadingBindingImpl;
import com.selrevik.video.databinding.IncludeSeekTimeBindingImpl;
import com.selrevik.video.databinding.IncludeSmallHorizontalImageBindingImpl;
import com.selrevik.video.databinding.IncludeSmallVerticalImage2BindingImpl;
import com.selrevik.video.databinding.IncludeSmallVerticalImageBindingImpl;
import com.selrevik.video.databinding.ItemAdImageBindingImpl;
import com.selrevik.video.databinding.ItemCommentStoryBindingImpl;
import com.selrevik.video.databinding.ItemDailyTaskBindingImpl;
import com.selrevik.video.databinding.ItemDialogSelectBindingImpl;
import com.selrevik.video.databinding.ItemDownloadBindingImpl;
import com.selrevik.video.databinding.ItemDownloadEpBindingImpl;
import com.selrevik.video.databinding.ItemDownloadPathBindingImpl;
import com.selrevik.video.databinding.ItemDownloadSeriesBindingImpl;
import com.selrevik.video.databinding.ItemEpisodeCommentBindingImpl;
import com.selrevik.video.databinding.ItemEpisodeCommentDetailBindingImpl;
import com.selrevik.video.databinding.ItemEpisodeCommentDetailHeaderBindingImpl;
import com.selrevik.video.databinding.ItemEpisodeCommentHeaderBindingImpl;
import com.selrevik.video.databinding.ItemFollowersBindingImpl;
import com.selrevik.video.databinding.ItemMedalBindingImpl;
import com.selrevik.video.databinding.ItemMedalSmallBindingImpl;
import com.selrevik.video.databinding.ItemMessageCommentBindingImpl;
import com.selrevik.video.databinding.ItemMessageFollowBindingImpl;
import com.selrevik.video.databinding.ItemMessageLikeCommentBindingImpl;
import com.selrevik.video.databinding.ItemMessageMedalBindingImpl;
import com.selrevik.video.databinding.ItemPlayBindingImpl;
import com.selrevik.video.databinding.ItemProfileBindingImpl;
import com.selrevik.video.databinding.ItemProfileEditBindingImpl;
import com.selrevik.video.databinding.ItemProfileFooterBindingImpl;
import com.selrevik.video.databinding.ItemProfileGridBindingImpl;
import com.selrevik.video.databinding.ItemProfileHeaderBindingImpl;
import com.selrevik.video.databinding.ItemProfileSplitBindingImpl;
import com.selrevik.video.databinding.ItemRecommendBannerBindingImpl;
import com.selrevik.video.databinding.ItemRecommendBigImageBindingImpl;
import com.selrevik.video.databinding.ItemRecommendSmallHorizontalImageBindingImpl;
import com.selrevik.video.databinding.ItemRecommendSmallVerticalImageBindingImpl;
import com.selrevik.video.databinding.ItemRecommendTitleBindingImpl;
import com.selrevik.video.databinding.ItemRegionBindingImpl;
import com.selrevik.video.databinding.ItemResolutionChoiceBindingImpl;
import com.selrevik.video.databinding.ItemSearchBindingImpl;
import com.selrevik.video.databinding.ItemSearchHistoryBindingImpl;
import com.selrevik.video.databinding.ItemSearchHotBindingImpl;
import com.selrevik.video.databinding.ItemUpnpDeviceBindingImpl;
import com.selrevik.video.databinding.ItemVideoChoiceBindingImpl;
import com.selrevik.video.databinding.ItemWishBindingImpl;
import com.selrevik.video.databinding.LayoutMedalListBindingImpl;
import com.selrevik.video.databinding.LayoutSearchBindingImpl;
import com.selrevik.video.databinding.SheetsRegionBindingImpl;
import com.selrevik.video.databinding.UserMedalHeadBindingImpl;
import com.selrevik.video.databinding.ViewChooseEpisodeBindingImpl;
import com.selrevik.video.databinding.ViewPageLoadingBindingImpl;
import com.selrevik.video.databinding.ViewUpnpVideoControlBindingImpl;
import com.selrevik.video.ol.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every override is final, so any change in how a layout is bound has to be made in this class
 * rather than in a subclass. The class holds no instance state; all lookups go through the static
 * tables below, so any number of instances behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 rather than 0 because layoutIds.get returns 0 for a resource id it
   * does not hold, and getDataBinder treats only values above 0 as known. A layout given index 0
   * would therefore never reach its case. Each index must be unique, must equal the literal stored
   * for its resource in the static block, and needs its own case in the switch of the single-view
   * getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYDOWNLOADPATH = 1;
  /**
   * Indices 1 to 89 follow the alphabetical order of the layout file names. Inserting a new layout
   * in its alphabetical place would shift every later index, so the puts in layoutIds and the
   * switch would all have to move with it.
   */
  private static final int LAYOUT_ACTIVITYEPISODEDOWNLOAD = 2;
  private static final int LAYOUT_ACTIVITYFEEDBACK = 3;
  private static final int LAYOUT_ACTIVITYFILTER = 4;
  private static final int LAYOUT_ACTIVITYMAIN = 5;
  private static final int LAYOUT_ACTIVITYSEARCH = 6;
  private static final int LAYOUT_ACTIVITYSETTING = 7;
  private static final int LAYOUT_ACTIVITYSPLASH = 8;
  private static final int LAYOUT_ACTIVITYVIDEODOWNLOAD = 9;
  private static final int LAYOUT_ACTIVITYVIDEOFAVORITE = 10;
  private static final int LAYOUT_ACTIVITYVIDEOHISTORY = 11;
  private static final int LAYOUT_ACTIVITYWEB = 12;
  /**
   * Indices 13 to 21 cover the dialog layouts that fall within the alphabetical run.
   * dialog_upnp_pannel is the exception and has index 90.
   */
  private static final int LAYOUT_DIALOGCONFIRM = 13;
  private static final int LAYOUT_DIALOGDOWNLOADEP = 14;
  private static final int LAYOUT_DIALOGEMAILLOGIN = 15;
  private static final int LAYOUT_DIALOGEMAILREGISTER = 16;
  private static final int LAYOUT_DIALOGPLAYLIST = 17;
  private static final int LAYOUT_DIALOGSELECTEPISODE = 18;
  private static final int LAYOUT_DIALOGSELECTLIST = 19;
  private static final int LAYOUT_DIALOGSELECTLISTVIEW = 20;
  private static final int LAYOUT_DIALOGUPNPSEARCH = 21;
  private static final int LAYOUT_FOOTERPAGING = 22;
  /**
   * Indices 23 to 39 are the fragment layouts in the alphabetical run. fragment_daily_task is the
   * exception and has index 91.
   */
  private static final int LAYOUT_FRAGMENTCOMMENT = 23;
  private static final int LAYOUT_FRAGMENTCOMMENTDETAIL = 24;
  private static final int LAYOUT_FRAGMENTEPISODEDETAIL = 25;
  private static final int LAYOUT_FRAGMENTHOMEHOLDER = 26;
  private static final int LAYOUT_FRAGMENTHOMERECOMMEND = 27;
  private static final int LAYOUT_FRAGMENTINTRODUCTION = 28;
  private static final int LAYOUT_FRAGMENTLISTWITHTOPBAR = 29;
  private static final int LAYOUT_FRAGMENTMESSAGE = 30;
  private static final int LAYOUT_FRAGMENTPROFILELIST = 31;
  private static final int LAYOUT_FRAGMENTRECOMMENDLIST = 32;
  private static final int LAYOUT_FRAGMENTSPLASHSCREEN = 33;
  private static final int LAYOUT_FRAGMENTSWIPELISTWITHTOPBAR = 34;
  private static final int LAYOUT_FRAGMENTUSER = 35;
  private static final int LAYOUT_FRAGMENTUSERMEDAL = 36;
  private static final int LAYOUT_FRAGMENTUSERSTORY = 37;
  private static final int LAYOUT_FRAGMENTVIDEOWISH = 38;
  private static final int LAYOUT_FRAGMENTWEBVIEW = 39;
  /**
   * Indices 40 to 44 are the include layouts. include_small_vertical_image2 comes after
   * include_small_vertical_image because of plain character order.
   */
  private static final int LAYOUT_INCLUDEDATALOADING = 40;
  private static final int LAYOUT_INCLUDESEEKTIME = 41;
  private static final int LAYOUT_INCLUDESMALLHORIZONTALIMAGE = 42;
  private static final int LAYOUT_INCLUDESMALLVERTICALIMAGE = 43;
  private static final int LAYOUT_INCLUDESMALLVERTICALIMAGE2 = 44;
  /**
   * Indices 45 to 83 form the largest group, the item layouts, running from item_ad_image to
   * item_wish.
   */
  private static final int LAYOUT_ITEMADIMAGE = 45;
  private static final int LAYOUT_ITEMCOMMENTSTORY = 46;
  private static final int LAYOUT_ITEMDAILYTASK = 47;
  private static final int LAYOUT_ITEMDIALOGSELECT = 48;
  private static final int LAYOUT_ITEMDOWNLOAD = 49;
  private static final int LAYOUT_ITEMDOWNLOADEP = 50;
  private static final int LAYOUT_ITEMDOWNLOADPATH = 51;
  private static final int LAYOUT_ITEMDOWNLOADSERIES = 52;
  private static final int LAYOUT_ITEMEPISODECOMMENT = 53;
  private static final int LAYOUT_ITEMEPISODECOMMENTDETAIL = 54;
  private static final int LAYOUT_ITEMEPISODECOMMENTDETAILHEADER = 55;
  private static final int LAYOUT_ITEMEPISODECOMMENTHEADER = 56;
  private static final int LAYOUT_ITEMFOLLOWERS = 57;
  private static final int LAYOUT_ITEMMEDAL = 58;
  private static final int LAYOUT_ITEMMEDALSMALL = 59;
  private static final int LAYOUT_ITEMMESSAGECOMMENT = 60;
  private static final int LAYOUT_ITEMMESSAGEFOLLOW = 61;
  private static final int LAYOUT_ITEMMESSAGELIKECOMMENT = 62;
  private static final int LAYOUT_ITEMMESSAGEMEDAL = 63;
  private static final int LAYOUT_ITEMPLAY = 64;
  private static final int LAYOUT_ITEMPROFILE = 65;
  private static final int LAYOUT_ITEMPROFILEEDIT = 66;
  private static final int LAYOUT_ITEMPROFILEFOOTER = 67;
  private static final int LAYOUT_ITEMPROFILEGRID = 68;
  private static final int LAYOUT_ITEMPROFILEHEADER = 69;
  private static final int LAYOUT_ITEMPROFILESPLIT = 70;
  private static final int LAYOUT_ITEMRECOMMENDBANNER = 71;
  private static final int LAYOUT_ITEMRECOMMENDBIGIMAGE = 72;
  private static final int LAYOUT_ITEMRECOMMENDSMALLHORIZONTALIMAGE = 73;
  private static final int LAYOUT_ITEMRECOMMENDSMALLVERTICALIMAGE = 74;
  private static final int LAYOUT_ITEMRECOMMENDTITLE = 75;
  private static final int LAYOUT_ITEMREGION = 76;
  private static final int LAYOUT_ITEMRESOLUTIONCHOICE = 77;
  private static final int LAYOUT_ITEMSEARCH = 78;
  private static final int LAYOUT_ITEMSEARCHHISTORY = 79;
  private static final int LAYOUT_ITEMSEARCHHOT = 80;
  private static final int LAYOUT_ITEMUPNPDEVICE = 81;
  private static final int LAYOUT_ITEMVIDEOCHOICE = 82;
  private static final int LAYOUT_ITEMWISH = 83;
  /**
   * LAYOUT_LAYOUTMEDALLIST, together with LAYOUT_VIEWCHOOSEEPISODE and LAYOUT_VIEWPAGELOADING at
   * 88 and 89, are the only indices handled by the View[] overload of getDataBinder. Their binding
   * classes take an array of root views.
   */
  private static final int LAYOUT_LAYOUTMEDALLIST = 84;
  private static final int LAYOUT_LAYOUTSEARCH = 85;
  private static final int LAYOUT_SHEETSREGION = 86;
  private static final int LAYOUT_USERMEDALHEAD = 87;
  private static final int LAYOUT_VIEWCHOOSEEPISODE = 88;
  private static final int LAYOUT_VIEWPAGELOADING = 89;
  // The cast panel, the cast bar and the daily-task page are bound here too, after the 89.
  private static final int LAYOUT_DIALOGUPNPPANNEL = 90;
  private static final int LAYOUT_FRAGMENTDAILYTASK = 91;
  /**
   * 92 is the largest index in use. Another layout would take 93 and would need a put in
   * layoutIds, a key in InnerLayoutIdLookup and a case in the single-view switch.
   */
  private static final int LAYOUT_VIEWUPNPVIDEOCONTROL = 92;

  /**
   * Maps resource ids from com.selrevik.video.ol.R to the local indices above. The initial capacity
   * of 89 equals the number of entries put below, so filling the map does not grow it.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(89);

  static {
    // Each put pairs a resource id from com.selrevik.video.ol.R with a literal index equal to the
    // LAYOUT_ constant of the same name. The literals do not refer to the constants, so
    // renumbering one side without the other silently sends a layout to another layout's case. For
    // example, R.layout.activity_main is stored as 5, and 5 selects case LAYOUT_ACTIVITYMAIN,
    // which builds ActivityMainBindingImpl.
    layoutIds.put(R.layout.activity_download_path, 1);
    layoutIds.put(R.layout.activity_episode_download, 2);
    layoutIds.put(R.layout.activity_feedback, 3);
    layoutIds.put(R.layout.activity_filter, 4);
    layoutIds.put(R.layout.activity_main, 5);
    layoutIds.put(R.layout.activity_search, 6);
    layoutIds.put(R.layout.activity_setting, 7);
    layoutIds.put(R.layout.activity_splash, 8);
    layoutIds.put(R.layout.activity_video_download, 9);
    layoutIds.put(R.layout.activity_video_favorite, 10);
    layoutIds.put(R.layout.activity_video_history, 11);
    layoutIds.put(R.layout.activity_web, 12);
    // The dialog entries 13 to 21 match the LAYOUT_DIALOG constants one for one. A put with an
    // index that has no case would make getDataBinder skip the switch and return null, even for a
    // correctly tagged view.
    layoutIds.put(R.layout.dialog_confirm, 13);
    layoutIds.put(R.layout.dialog_download_ep, 14);
    layoutIds.put(R.layout.dialog_email_login, 15);
    layoutIds.put(R.layout.dialog_email_register, 16);
    layoutIds.put(R.layout.dialog_play_list, 17);
    layoutIds.put(R.layout.dialog_select_episode, 18);
    layoutIds.put(R.layout.dialog_select_list, 19);
    layoutIds.put(R.layout.dialog_select_listview, 20);
    layoutIds.put(R.layout.dialog_upnp_search, 21);
    layoutIds.put(R.layout.footer_paging, 22);
    layoutIds.put(R.layout.fragment_comment, 23);
    layoutIds.put(R.layout.fragment_comment_detail, 24);
    layoutIds.put(R.layout.fragment_episode_detail, 25);
    layoutIds.put(R.layout.fragment_home_holder, 26);
    layoutIds.put(R.layout.fragment_home_recommend, 27);
    layoutIds.put(R.layout.fragment_introduction, 28);
    layoutIds.put(R.layout.fragment_list_with_topbar, 29);
    layoutIds.put(R.layout.fragment_message, 30);
    layoutIds.put(R.layout.fragment_profile_list, 31);
    layoutIds.put(R.layout.fragment_recommend_list, 32);
    layoutIds.put(R.layout.fragment_splash_screen, 33);
    layoutIds.put(R.layout.fragment_swipe_list_with_topbar, 34);
    layoutIds.put(R.layout.fragment_user, 35);
    layoutIds.put(R.layout.fragment_user_medal, 36);
    layoutIds.put(R.layout.fragment_user_story, 37);
    layoutIds.put(R.layout.fragment_video_wish, 38);
    layoutIds.put(R.layout.fragment_webview, 39);
    layoutIds.put(R.layout.include_data_loading, 40);
    layoutIds.put(R.layout.include_seek_time, 41);
    layoutIds.put(R.layout.include_small_horizontal_image, 42);
    layoutIds.put(R.layout.include_small_vertical_image, 43);
    layoutIds.put(R.layout.include_small_vertical_image2, 44);
    // Entries 45 to 83 map the item layouts. For example, R.layout.item_wish is stored as 83, and
    // getDataBinder then builds ItemWishBindingImpl for a view tagged "layout/item_wish_0".
    layoutIds.put(R.layout.item_ad_image, 45);
    layoutIds.put(R.layout.item_comment_story, 46);
    layoutIds.put(R.layout.item_daily_task, 47);
    layoutIds.put(R.layout.item_dialog_select, 48);
    layoutIds.put(R.layout.item_download, 49);
    layoutIds.put(R.layout.item_download_ep, 50);
    layoutIds.put(R.layout.item_download_path, 51);
    layoutIds.put(R.layout.item_download_series, 52);
    layoutIds.put(R.layout.item_episode_comment, 53);
    layoutIds.put(R.layout.item_episode_comment_detail, 54);
    layoutIds.put(R.layout.item_episode_comment_detail_header, 55);
    layoutIds.put(R.layout.item_episode_comment_header, 56);
    layoutIds.put(R.layout.item_followers, 57);
    layoutIds.put(R.layout.item_medal, 58);
    layoutIds.put(R.layout.item_medal_small, 59);
    layoutIds.put(R.layout.item_message_comment, 60);
    layoutIds.put(R.layout.item_message_follow, 61);
    layoutIds.put(R.layout.item_message_like_comment, 62);
    layoutIds.put(R.layout.item_message_medal, 63);
    layoutIds.put(R.layout.item_play, 64);
    layoutIds.put(R.layout.item_profile, 65);
    layoutIds.put(R.layout.item_profile_edit, 66);
    layoutIds.put(R.layout.item_profile_footer, 67);
    layoutIds.put(R.layout.item_profile_grid, 68);
    layoutIds.put(R.layout.item_profile_header, 69);
    layoutIds.put(R.layout.item_profile_split, 70);
    layoutIds.put(R.layout.item_recommend_banner, 71);
    layoutIds.put(R.layout.item_recommend_big_image, 72);
    layoutIds.put(R.layout.item_recommend_small_horizontal_image, 73);
    layoutIds.put(R.layout.item_recommend_small_vertical_image, 74);
    layoutIds.put(R.layout.item_recommend_title, 75);
    layoutIds.put(R.layout.item_region, 76);
    layoutIds.put(R.layout.item_resolution_choice, 77);
    layoutIds.put(R.layout.item_search, 78);
    layoutIds.put(R.layout.item_search_history, 79);
    layoutIds.put(R.layout.item_search_hot, 80);
    layoutIds.put(R.layout.item_upnp_device, 81);
    layoutIds.put(R.layout.item_video_choice, 82);
    layoutIds.put(R.layout.item_wish, 83);
    // Indices 84, 88 and 89 belong to the layouts whose binding classes take a View array. The
    // same index reaches both getDataBinder overloads, since both read this one table.
    layoutIds.put(R.layout.layout_medal_list, 84);
    layoutIds.put(R.layout.layout_search, 85);
    layoutIds.put(R.layout.sheets_region, 86);
    layoutIds.put(R.layout.user_medal_head, 87);
    layoutIds.put(R.layout.view_choose_episode, 88);
    layoutIds.put(R.layout.view_page_loading, 89);
    // These three entries use indices above 89 and so follow view_page_loading, even though their
    // names sort earlier. SparseIntArray keeps its keys sorted by resource id itself, so the order
    // of the puts has no effect on lookups.
    layoutIds.put(R.layout.dialog_upnp_pannel, 90);
    layoutIds.put(R.layout.fragment_daily_task, 91);
    layoutIds.put(R.layout.view_upnp_video_control, 92);
  }

  /**
   * Returns a newly built list of six mappers, one per dependent package, with a new instance of
   * each on every call. Because any layout this class does not list gets null from getDataBinder
   * instead of an exception, those other mappers can supply the binding for layouts that belong to
   * their own packages.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 6 matches the six adds below, so the list does not resize.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    // Every entry is written fully qualified because all six classes share the simple name
    // DataBinderMapperImpl with this class, and an import would clash with it. This first one
    // comes from the data binding library's base adapters package.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The next three mappers come from sibling packages of this application: the framework, bean
    // and biz packages.
    result.add(new com.selrevik.framework.DataBinderMapperImpl());
    result.add(new com.selrevik.video.bean.DataBinderMapperImpl());
    result.add(new com.selrevik.video.biz.DataBinderMapperImpl());
    // The last two come from the flexibleadapter library and its helpers package.
    result.add(new eu.davidea.flexibleadapter.DataBinderMapperImpl());
    result.add(new eu.davidea.flexibleadapter.helpers.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a layout with one root view. The resource id is mapped to a local
   * index, the view's tag is checked against the one tag string expected for that layout, and the
   * matching binding class is constructed. Every index from 1 to 92 has a case that either returns
   * or throws, so null comes back only when layoutId is absent from layoutIds.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id from another package's R that was never put in the static block gives 0 here. Control
    // then goes straight to return null without touching the view or its tag.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to this class, so an untagged view whose
      // layout belongs elsewhere gets null rather than an exception.
      final Object tag = view.getTag();
      // A missing tag raises a plain RuntimeException, not the IllegalArgumentException used below
      // for a wrong tag, so a caller that catches only IllegalArgumentException will not intercept
      // this case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with a string literal on the left of equals, so the test is
      // false both for a different string and for a tag that is not a String at all. Either way
      // the case throws IllegalArgumentException, and the message appends the received tag through
      // string concatenation.
      switch(localizedLayoutId) {
        // Worked case: R.layout.activity_download_path maps to 1. A root view tagged
        // "layout/activity_download_path_0" yields ActivityDownloadPathBindingImpl. A view tagged
        // "layout/activity_main_0" throws here, even though that tag is valid for layout 5,
        // because each case accepts only its own tag.
        case  LAYOUT_ACTIVITYDOWNLOADPATH: {
          if("layout/activity_download_path_0".equals(tag)) {
            return new ActivityDownloadPathBindingImpl(view, component);
          }
          // The throw ends the case block, so a wrong tag can never fall through into the next
          // case and build a different binding.
          throw new IllegalArgumentException("The tag for activity_download_path is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEPISODEDOWNLOAD: {
          if("layout/activity_episode_download_0".equals(tag)) {
            return new ActivityEpisodeDownloadBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_episode_download is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFILTER: {
          if("layout/activity_filter_0".equals(tag)) {
            return new ActivityFilterBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_filter is invalid. Received: " + tag);
        }
        // Index 5 is the activity_main case. Like most cases, it passes the view first and the
        // component second to the binding constructor.
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEODOWNLOAD: {
          if("layout/activity_video_download_0".equals(tag)) {
            return new ActivityVideoDownloadBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_video_download is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOFAVORITE: {
          if("layout/activity_video_favorite_0".equals(tag)) {
            return new ActivityVideoFavoriteBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_video_favorite is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOHISTORY: {
          if("layout/activity_video_history_0".equals(tag)) {
            return new ActivityVideoHistoryBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_video_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        // The dialog cases 13 to 21 follow the same pattern. A view inflated from dialog_confirm
        // must carry exactly "layout/dialog_confirm_0" or binding stops with an exception.
        case  LAYOUT_DIALOGCONFIRM: {
          if("layout/dialog_confirm_0".equals(tag)) {
            return new DialogConfirmBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDOWNLOADEP: {
          if("layout/dialog_download_ep_0".equals(tag)) {
            return new DialogDownloadEpBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_download_ep is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEMAILLOGIN: {
          if("layout/dialog_email_login_0".equals(tag)) {
            return new DialogEmailLoginBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_email_login is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEMAILREGISTER: {
          if("layout/dialog_email_register_0".equals(tag)) {
            return new DialogEmailRegisterBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_email_register is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPLAYLIST: {
          if("layout/dialog_play_list_0".equals(tag)) {
            return new DialogPlayListBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_play_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTEPISODE: {
          if("layout/dialog_select_episode_0".equals(tag)) {
            return new DialogSelectEpisodeBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_select_episode is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTLIST: {
          if("layout/dialog_select_list_0".equals(tag)) {
            return new DialogSelectListBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_select_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTLISTVIEW: {
          if("layout/dialog_select_listview_0".equals(tag)) {
            return new DialogSelectListviewBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_select_listview is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPNPSEARCH: {
          if("layout/dialog_upnp_search_0".equals(tag)) {
            return new DialogUpnpSearchBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_upnp_search is invalid. Received: " + tag);
        }
        // footer_paging, at index 22, is the only footer layout in the table. Its case follows the
        // same tag check as the others.
        case  LAYOUT_FOOTERPAGING: {
          if("layout/footer_paging_0".equals(tag)) {
            return new FooterPagingBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for footer_paging is invalid. Received: " + tag);
        }
        // The fragment cases 23 to 39 are next. Each binding class name is the layout name in
        // camel case with BindingImpl appended, and the tag literal repeats the layout name
        // exactly.
        case  LAYOUT_FRAGMENTCOMMENT: {
          if("layout/fragment_comment_0".equals(tag)) {
            return new FragmentCommentBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMENTDETAIL: {
          if("layout/fragment_comment_detail_0".equals(tag)) {
            return new FragmentCommentDetailBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_comment_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEPISODEDETAIL: {
          if("layout/fragment_episode_detail_0".equals(tag)) {
            return new FragmentEpisodeDetailBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_episode_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEHOLDER: {
          if("layout/fragment_home_holder_0".equals(tag)) {
            return new FragmentHomeHolderBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_home_holder is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMERECOMMEND: {
          if("layout/fragment_home_recommend_0".equals(tag)) {
            return new FragmentHomeRecommendBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_home_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINTRODUCTION: {
          if("layout/fragment_introduction_0".equals(tag)) {
            return new FragmentIntroductionBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_introduction is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLISTWITHTOPBAR: {
          if("layout/fragment_list_with_topbar_0".equals(tag)) {
            return new FragmentListWithTopbarBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_list_with_topbar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGE: {
          if("layout/fragment_message_0".equals(tag)) {
            return new FragmentMessageBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILELIST: {
          if("layout/fragment_profile_list_0".equals(tag)) {
            return new FragmentProfileListBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECOMMENDLIST: {
          if("layout/fragment_recommend_list_0".equals(tag)) {
            return new FragmentRecommendListBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_recommend_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPLASHSCREEN: {
          if("layout/fragment_splash_screen_0".equals(tag)) {
            return new FragmentSplashScreenBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_splash_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSWIPELISTWITHTOPBAR: {
          if("layout/fragment_swipe_list_with_topbar_0".equals(tag)) {
            return new FragmentSwipeListWithTopbarBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_swipe_list_with_topbar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSER: {
          if("layout/fragment_user_0".equals(tag)) {
            return new FragmentUserBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_user is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERMEDAL: {
          if("layout/fragment_user_medal_0".equals(tag)) {
            return new FragmentUserMedalBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_user_medal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERSTORY: {
          if("layout/fragment_user_story_0".equals(tag)) {
            return new FragmentUserStoryBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_user_story is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOWISH: {
          if("layout/fragment_video_wish_0".equals(tag)) {
            return new FragmentVideoWishBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_video_wish is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBVIEW: {
          if("layout/fragment_webview_0".equals(tag)) {
            return new FragmentWebviewBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
        }
        // The include cases 40 to 44 bind through the same path. Any view whose resource id is in
        // layoutIds must carry its layout's exact tag, or this method throws.
        case  LAYOUT_INCLUDEDATALOADING: {
          if("layout/include_data_loading_0".equals(tag)) {
            return new IncludeDataLoadingBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for include_data_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESEEKTIME: {
          if("layout/include_seek_time_0".equals(tag)) {
            return new IncludeSeekTimeBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for include_seek_time is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESMALLHORIZONTALIMAGE: {
          if("layout/include_small_horizontal_image_0".equals(tag)) {
            return new IncludeSmallHorizontalImageBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for include_small_horizontal_image is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESMALLVERTICALIMAGE: {
          if("layout/include_small_vertical_image_0".equals(tag)) {
            return new IncludeSmallVerticalImageBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for include_small_vertical_image is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESMALLVERTICALIMAGE2: {
          if("layout/include_small_vertical_image2_0".equals(tag)) {
            return new IncludeSmallVerticalImage2BindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for include_small_vertical_image2 is invalid. Received: " + tag);
        }
        // The item cases 45 to 83 are next. For example, R.layout.item_ad_image gives 45 and
        // builds ItemAdImageBindingImpl when the tag matches.
        case  LAYOUT_ITEMADIMAGE: {
          if("layout/item_ad_image_0".equals(tag)) {
            return new ItemAdImageBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_ad_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMENTSTORY: {
          if("layout/item_comment_story_0".equals(tag)) {
            return new ItemCommentStoryBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_comment_story is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDAILYTASK: {
          if("layout/item_daily_task_0".equals(tag)) {
            return new ItemDailyTaskBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_daily_task is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIALOGSELECT: {
          if("layout/item_dialog_select_0".equals(tag)) {
            return new ItemDialogSelectBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_dialog_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOWNLOAD: {
          if("layout/item_download_0".equals(tag)) {
            return new ItemDownloadBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_download is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOWNLOADEP: {
          if("layout/item_download_ep_0".equals(tag)) {
            return new ItemDownloadEpBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_download_ep is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOWNLOADPATH: {
          if("layout/item_download_path_0".equals(tag)) {
            return new ItemDownloadPathBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_download_path is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOWNLOADSERIES: {
          if("layout/item_download_series_0".equals(tag)) {
            return new ItemDownloadSeriesBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_download_series is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEPISODECOMMENT: {
          if("layout/item_episode_comment_0".equals(tag)) {
            return new ItemEpisodeCommentBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_episode_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEPISODECOMMENTDETAIL: {
          if("layout/item_episode_comment_detail_0".equals(tag)) {
            return new ItemEpisodeCommentDetailBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_episode_comment_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEPISODECOMMENTDETAILHEADER: {
          if("layout/item_episode_comment_detail_header_0".equals(tag)) {
            return new ItemEpisodeCommentDetailHeaderBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_episode_comment_detail_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEPISODECOMMENTHEADER: {
          if("layout/item_episode_comment_header_0".equals(tag)) {
            return new ItemEpisodeCommentHeaderBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_episode_comment_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOLLOWERS: {
          if("layout/item_followers_0".equals(tag)) {
            return new ItemFollowersBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_followers is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEDAL: {
          if("layout/item_medal_0".equals(tag)) {
            return new ItemMedalBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_medal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEDALSMALL: {
          if("layout/item_medal_small_0".equals(tag)) {
            return new ItemMedalSmallBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_medal_small is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGECOMMENT: {
          if("layout/item_message_comment_0".equals(tag)) {
            return new ItemMessageCommentBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_message_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGEFOLLOW: {
          if("layout/item_message_follow_0".equals(tag)) {
            return new ItemMessageFollowBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_message_follow is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGELIKECOMMENT: {
          if("layout/item_message_like_comment_0".equals(tag)) {
            return new ItemMessageLikeCommentBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_message_like_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGEMEDAL: {
          if("layout/item_message_medal_0".equals(tag)) {
            return new ItemMessageMedalBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_message_medal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLAY: {
          if("layout/item_play_0".equals(tag)) {
            return new ItemPlayBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_play is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILE: {
          if("layout/item_profile_0".equals(tag)) {
            return new ItemProfileBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILEEDIT: {
          if("layout/item_profile_edit_0".equals(tag)) {
            return new ItemProfileEditBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_profile_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILEFOOTER: {
          if("layout/item_profile_footer_0".equals(tag)) {
            return new ItemProfileFooterBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_profile_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILEGRID: {
          if("layout/item_profile_grid_0".equals(tag)) {
            return new ItemProfileGridBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_profile_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILEHEADER: {
          if("layout/item_profile_header_0".equals(tag)) {
            return new ItemProfileHeaderBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_profile_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILESPLIT: {
          if("layout/item_profile_split_0".equals(tag)) {
            return new ItemProfileSplitBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_profile_split is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOMMENDBANNER: {
          if("layout/item_recommend_banner_0".equals(tag)) {
            return new ItemRecommendBannerBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_recommend_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOMMENDBIGIMAGE: {
          if("layout/item_recommend_big_image_0".equals(tag)) {
            return new ItemRecommendBigImageBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_recommend_big_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOMMENDSMALLHORIZONTALIMAGE: {
          if("layout/item_recommend_small_horizontal_image_0".equals(tag)) {
            return new ItemRecommendSmallHorizontalImageBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_recommend_small_horizontal_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOMMENDSMALLVERTICALIMAGE: {
          if("layout/item_recommend_small_vertical_image_0".equals(tag)) {
            return new ItemRecommendSmallVerticalImageBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_recommend_small_vertical_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOMMENDTITLE: {
          if("layout/item_recommend_title_0".equals(tag)) {
            return new ItemRecommendTitleBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_recommend_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREGION: {
          if("layout/item_region_0".equals(tag)) {
            return new ItemRegionBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_region is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRESOLUTIONCHOICE: {
          if("layout/item_resolution_choice_0".equals(tag)) {
            return new ItemResolutionChoiceBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_resolution_choice is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCH: {
          if("layout/item_search_0".equals(tag)) {
            return new ItemSearchBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHHISTORY: {
          if("layout/item_search_history_0".equals(tag)) {
            return new ItemSearchHistoryBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_search_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHHOT: {
          if("layout/item_search_hot_0".equals(tag)) {
            return new ItemSearchHotBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_search_hot is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUPNPDEVICE: {
          if("layout/item_upnp_device_0".equals(tag)) {
            return new ItemUpnpDeviceBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_upnp_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOCHOICE: {
          if("layout/item_video_choice_0".equals(tag)) {
            return new ItemVideoChoiceBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_video_choice is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWISH: {
          if("layout/item_wish_0".equals(tag)) {
            return new ItemWishBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_wish is invalid. Received: " + tag);
        }
        // This case and the cases for 88 and 89 call the array constructor with the component
        // first. The single view is wrapped in a new one-element array, so these bindings can also
        // be built through this overload.
        case  LAYOUT_LAYOUTMEDALLIST: {
          if("layout/layout_medal_list_0".equals(tag)) {
            // The array is created fresh for each call and holds only the given view.
            return new LayoutMedalListBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_medal_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSEARCH: {
          if("layout/layout_search_0".equals(tag)) {
            return new LayoutSearchBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for layout_search is invalid. Received: " + tag);
        }
        case  LAYOUT_SHEETSREGION: {
          if("layout/sheets_region_0".equals(tag)) {
            return new SheetsRegionBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for sheets_region is invalid. Received: " + tag);
        }
        case  LAYOUT_USERMEDALHEAD: {
          if("layout/user_medal_head_0".equals(tag)) {
            return new UserMedalHeadBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for user_medal_head is invalid. Received: " + tag);
        }
        // Index 88, like 84, reaches the array constructor. Here the component comes before the
        // views, the reverse of the argument order in most other cases.
        case  LAYOUT_VIEWCHOOSEEPISODE: {
          if("layout/view_choose_episode_0".equals(tag)) {
            return new ViewChooseEpisodeBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_choose_episode is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPAGELOADING: {
          if("layout/view_page_loading_0".equals(tag)) {
            // Index 89 is the last of the three array-based bindings in the alphabetical run.
            return new ViewPageLoadingBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_page_loading is invalid. Received: " + tag);
        }
        // Index 90 sits after 89 in the switch as well. The order of cases has no effect on which
        // case runs, because each label is a distinct constant.
        case  LAYOUT_DIALOGUPNPPANNEL: {
          if("layout/dialog_upnp_pannel_0".equals(tag)) {
            return new DialogUpnpPannelBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_upnp_pannel is invalid. Received: " + tag);
        }
        // Index 91, fragment_daily_task, binds through the ordinary view-then-component
        // constructor.
        case  LAYOUT_FRAGMENTDAILYTASK: {
          if("layout/fragment_daily_task_0".equals(tag)) {
            return new FragmentDailyTaskBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_daily_task is invalid. Received: " + tag);
        }
        // Index 92 is the final case. A view tagged "layout/view_upnp_video_control_0" yields
        // ViewUpnpVideoControlBindingImpl.
        case  LAYOUT_VIEWUPNPVIDEOCONTROL: {
          if("layout/view_upnp_video_control_0".equals(tag)) {
            return new ViewUpnpVideoControlBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for view_upnp_video_control is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only when localizedLayoutId is not above 0. Every value put in layoutIds is
    // positive, so that means the id was not in the table.
    return null;
  }

  /**
   * Handles layouts whose bindings receive several root views. Only indices 84, 88 and 89 have
   * cases here. Any other known layout, for example activity_main with index 5, matches no case
   * and returns null, just as an unknown id does. Only the tag of views[0] is checked; the tags of
   * later views are not examined in this method.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps the views[0] read
    // below from indexing past the end of an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same layoutIds table as the single-view overload, so both methods agree on the
    // index for any resource id.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view method, a missing tag on the first view raises a plain
        // RuntimeException instead of IllegalArgumentException.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTMEDALLIST: {
          if("layout/layout_medal_list_0".equals(tag)) {
            // The whole array is handed to the constructor as received, including every view after
            // the first.
            return new LayoutMedalListBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_medal_list is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCHOOSEEPISODE: {
          if("layout/view_choose_episode_0".equals(tag)) {
            // Index 88 behaves exactly like 84, with its own tag literal.
            return new ViewChooseEpisodeBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_choose_episode is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPAGELOADING: {
          if("layout/view_page_loading_0".equals(tag)) {
            // Index 89 behaves the same way. A correct tag yields ViewPageLoadingBindingImpl built
            // over all the given views.
            return new ViewPageLoadingBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_page_loading is invalid. Received: " + tag);
        }
      }
    }
    // This is reached for an id missing from layoutIds and also for a known id other than 84, 88
    // or 89, since the switch has no default case.
    return null;
  }

  /**
   * Runs the reverse of the tag check. Given a root view's tag string, it returns the R.layout
   * resource id, not the local index. For example, "layout/item_wish_0" gives R.layout.item_wish,
   * which getDataBinder then maps to 83. A null tag and an unknown string both give 0, which
   * Android never assigns as a resource id, so 0 means not handled here.
   */
  @Override
  public final int getLayoutId(String tag) {
    // A null tag returns before the map lookup, so no lookup happens for a view that has no tag.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an absent key. Assigning it to an Integer rather than an int
    // keeps that null from being unboxed, which would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The ternary turns a missing key into 0; otherwise the stored Integer is unboxed to the
    // resource id.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding property index to its name through InnerBrLookup. For example, 17 gives
   * "viewModel". Any index outside 0 to 17, such as 18 or a negative value, gives null, because
   * SparseArray.get returns null for a missing key.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Table of property names indexed from 0 to 17, read by convertBrIdToString. Entry 0, "_all", is
   * the only name with a leading underscore; the others follow in character order from 1 upward.
   */
  public static final class InnerBrLookup {
    /**
     * The capacity of 18 equals the 18 keys put below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      // Keys are consecutive from 0, so for every index in range convertBrIdToString returns a
      // name and never null.
      sKeys.put(0, "_all");
      sKeys.put(1, "comment");
      sKeys.put(2, "delete");
      sKeys.put(3, "edit");
      sKeys.put(4, "editItem");
      sKeys.put(5, "empty");
      sKeys.put(6, "emptyHistory");
      sKeys.put(7, "enable");
      sKeys.put(8, "haveClear");
      sKeys.put(9, "page");
      sKeys.put(10, "profile");
      sKeys.put(11, "selectModel");
      sKeys.put(12, "selected");
      sKeys.put(13, "showHistory");
      sKeys.put(14, "state");
      sKeys.put(15, "task");
      sKeys.put(16, "user");
      // 17 is the highest key. A new property name would need key 18 and would exceed the initial
      // capacity, which SparseArray handles by growing.
      sKeys.put(17, "viewModel");
    }
  }

  /**
   * Table from root-view tag strings to R.layout ids, read by getLayoutId. The keys are the same
   * literals the switch cases compare against, and the values are the keys of layoutIds. A layout
   * added to one table but not the other would be recognized in one direction only.
   */
  public static final class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested capacity of 89 up to 128 buckets. With the default load factor
     * of 0.75, that table resizes only after 96 entries, so the 92 puts below fit without
     * rehashing.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(89);

    static {
      // Each key is "layout/" plus the layout name plus "_0", and must match its case literal
      // character for character, because getLayoutId and getDataBinder both rely on exact string
      // equality.
      sKeys.put("layout/activity_download_path_0", R.layout.activity_download_path);
      sKeys.put("layout/activity_episode_download_0", R.layout.activity_episode_download);
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/activity_filter_0", R.layout.activity_filter);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_video_download_0", R.layout.activity_video_download);
      sKeys.put("layout/activity_video_favorite_0", R.layout.activity_video_favorite);
      sKeys.put("layout/activity_video_history_0", R.layout.activity_video_history);
      sKeys.put("layout/activity_web_0", R.layout.activity_web);
      sKeys.put("layout/dialog_confirm_0", R.layout.dialog_confirm);
      sKeys.put("layout/dialog_download_ep_0", R.layout.dialog_download_ep);
      sKeys.put("layout/dialog_email_login_0", R.layout.dialog_email_login);
      sKeys.put("layout/dialog_email_register_0", R.layout.dialog_email_register);
      sKeys.put("layout/dialog_play_list_0", R.layout.dialog_play_list);
      sKeys.put("layout/dialog_select_episode_0", R.layout.dialog_select_episode);
      sKeys.put("layout/dialog_select_list_0", R.layout.dialog_select_list);
      sKeys.put("layout/dialog_select_listview_0", R.layout.dialog_select_listview);
      sKeys.put("layout/dialog_upnp_search_0", R.layout.dialog_upnp_search);
      sKeys.put("layout/footer_paging_0", R.layout.footer_paging);
      sKeys.put("layout/fragment_comment_0", R.layout.fragment_comment);
      sKeys.put("layout/fragment_comment_detail_0", R.layout.fragment_comment_detail);
      sKeys.put("layout/fragment_episode_detail_0", R.layout.fragment_episode_detail);
      sKeys.put("layout/fragment_home_holder_0", R.layout.fragment_home_holder);
      sKeys.put("layout/fragment_home_recommend_0", R.layout.fragment_home_recommend);
      sKeys.put("layout/fragment_introduction_0", R.layout.fragment_introduction);
      sKeys.put("layout/fragment_list_with_topbar_0", R.layout.fragment_list_with_topbar);
      sKeys.put("layout/fragment_message_0", R.layout.fragment_message);
      sKeys.put("layout/fragment_profile_list_0", R.layout.fragment_profile_list);
      sKeys.put("layout/fragment_recommend_list_0", R.layout.fragment_recommend_list);
      sKeys.put("layout/fragment_splash_screen_0", R.layout.fragment_splash_screen);
      sKeys.put("layout/fragment_swipe_list_with_topbar_0", R.layout.fragment_swipe_list_with_topbar);
      sKeys.put("layout/fragment_user_0", R.layout.fragment_user);
      sKeys.put("layout/fragment_user_medal_0", R.layout.fragment_user_medal);
      sKeys.put("layout/fragment_user_story_0", R.layout.fragment_user_story);
      sKeys.put("layout/fragment_video_wish_0", R.layout.fragment_video_wish);
      sKeys.put("layout/fragment_webview_0", R.layout.fragment_webview);
      sKeys.put("layout/include_data_loading_0", R.layout.include_data_loading);
      sKeys.put("layout/include_seek_time_0", R.layout.include_seek_time);
      sKeys.put("layout/include_small_horizontal_image_0", R.layout.include_small_horizontal_image);
      sKeys.put("layout/include_small_vertical_image_0", R.layout.include_small_vertical_image);
      sKeys.put("layout/include_small_vertical_image2_0", R.layout.include_small_vertical_image2);
      // Entries for the item layouts map each tag to its resource. For example,
      // "layout/item_ad_image_0" maps to R.layout.item_ad_image, which layoutIds turns into 45.
      sKeys.put("layout/item_ad_image_0", R.layout.item_ad_image);
      sKeys.put("layout/item_comment_story_0", R.layout.item_comment_story);
      sKeys.put("layout/item_daily_task_0", R.layout.item_daily_task);
      sKeys.put("layout/item_dialog_select_0", R.layout.item_dialog_select);
      sKeys.put("layout/item_download_0", R.layout.item_download);
      sKeys.put("layout/item_download_ep_0", R.layout.item_download_ep);
      sKeys.put("layout/item_download_path_0", R.layout.item_download_path);
      sKeys.put("layout/item_download_series_0", R.layout.item_download_series);
      sKeys.put("layout/item_episode_comment_0", R.layout.item_episode_comment);
      sKeys.put("layout/item_episode_comment_detail_0", R.layout.item_episode_comment_detail);
      sKeys.put("layout/item_episode_comment_detail_header_0", R.layout.item_episode_comment_detail_header);
      sKeys.put("layout/item_episode_comment_header_0", R.layout.item_episode_comment_header);
      sKeys.put("layout/item_followers_0", R.layout.item_followers);
      sKeys.put("layout/item_medal_0", R.layout.item_medal);
      sKeys.put("layout/item_medal_small_0", R.layout.item_medal_small);
      sKeys.put("layout/item_message_comment_0", R.layout.item_message_comment);
      sKeys.put("layout/item_message_follow_0", R.layout.item_message_follow);
      sKeys.put("layout/item_message_like_comment_0", R.layout.item_message_like_comment);
      sKeys.put("layout/item_message_medal_0", R.layout.item_message_medal);
      sKeys.put("layout/item_play_0", R.layout.item_play);
      sKeys.put("layout/item_profile_0", R.layout.item_profile);
      sKeys.put("layout/item_profile_edit_0", R.layout.item_profile_edit);
      sKeys.put("layout/item_profile_footer_0", R.layout.item_profile_footer);
      sKeys.put("layout/item_profile_grid_0", R.layout.item_profile_grid);
      sKeys.put("layout/item_profile_header_0", R.layout.item_profile_header);
      sKeys.put("layout/item_profile_split_0", R.layout.item_profile_split);
      sKeys.put("layout/item_recommend_banner_0", R.layout.item_recommend_banner);
      sKeys.put("layout/item_recommend_big_image_0", R.layout.item_recommend_big_image);
      sKeys.put("layout/item_recommend_small_horizontal_image_0", R.layout.item_recommend_small_horizontal_image);
      sKeys.put("layout/item_recommend_small_vertical_image_0", R.layout.item_recommend_small_vertical_image);
      sKeys.put("layout/item_recommend_title_0", R.layout.item_recommend_title);
      sKeys.put("layout/item_region_0", R.layout.item_region);
      sKeys.put("layout/item_resolution_choice_0", R.layout.item_resolution_choice);
      sKeys.put("layout/item_search_0", R.layout.item_search);
      sKeys.put("layout/item_search_history_0", R.layout.item_search_history);
      sKeys.put("layout/item_search_hot_0", R.layout.item_search_hot);
      sKeys.put("layout/item_upnp_device_0", R.layout.item_upnp_device);
      sKeys.put("layout/item_video_choice_0", R.layout.item_video_choice);
      sKeys.put("layout/item_wish_0", R.layout.item_wish);
      // The tags of the three array-based layouts resolve here like any other, so getLayoutId does
      // not distinguish layouts bound through the View array overload.
      sKeys.put("layout/layout_medal_list_0", R.layout.layout_medal_list);
      sKeys.put("layout/layout_search_0", R.layout.layout_search);
      sKeys.put("layout/sheets_region_0", R.layout.sheets_region);
      sKeys.put("layout/user_medal_head_0", R.layout.user_medal_head);
      sKeys.put("layout/view_choose_episode_0", R.layout.view_choose_episode);
      sKeys.put("layout/view_page_loading_0", R.layout.view_page_loading);
      // These last three keys pair with indices 90 to 92 in layoutIds. Their order here has no
      // effect, because HashMap lookups do not depend on insertion order.
      sKeys.put("layout/dialog_upnp_pannel_0", R.layout.dialog_upnp_pannel);
      sKeys.put("layout/fragment_daily_task_0", R.layout.fragment_daily_task);
      sKeys.put("layout/view_upnp_video_control_0", R.layout.view_upnp_video_control);
    }
  }
}
