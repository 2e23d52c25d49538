/*
 * Maps this module's sixteen layout resources to their data binding classes. getDataBinder turns
 * an R.layout id into a local code from 1 to 16, checks that the root view's tag is the expected
 * "layout/<name>_0" string, and constructs the matching binding. getLayoutId does the reverse
 * lookup from tag string to R.layout id, and convertBrIdToString turns BR variable ids back into
 * their names. collectDependencies hands the data binding runtime one more mapper to consult.
 * Layout ids this class does not know yield null, not an exception.
 */
package com.welrafen.ads;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrafen.ads.databinding.ActivityComposeDebugBindingImpl;
import com.welrafen.ads.databinding.AdContainerLayoutBindingImpl;
import com.welrafen.ads.databinding.AdDebugActivityWithBannerAdBindingImpl;
import com.welrafen.ads.databinding.AdItemLayoutBindingImpl;
import com.welrafen.ads.databinding.DialogAdDebugBindingImpl;
import com.welrafen.ads.databinding.NativeAdComposableLayoutBindingImpl;
import com.welrafen.ads.databinding.NativeAdFundedDriverLayoutBindingImpl;
import com.welrafen.ads.databinding.NativeAdGraphicDriver300x250BindingImpl;
import com.welrafen.ads.databinding.NativeAdGraphicDriver320x50BindingImpl;
import com.welrafen.ads.databinding.NativeAdInterscrollerLayoutBindingImpl;
import com.welrafen.ads.databinding.NativeAdTextLayoutBindingImpl;
import com.welrafen.ads.databinding.NativeCustomTemplateAdInStreamVideoBindingImpl;
import com.welrafen.ads.databinding.NativeManufacturerLayoutBindingImpl;
import com.welrafen.ads.databinding.NativeSponsoredEpisodeAdLayoutBindingImpl;
import com.welrafen.ads.databinding.ShimmerContainerAdsLayoutBindingImpl;
import com.welrafen.ads.databinding.ViewTextInputBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means "not
   * a layout of this module" in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYCOMPOSEDEBUG = 1;

  private static final int LAYOUT_ADCONTAINERLAYOUT = 2;

  private static final int LAYOUT_ADDEBUGACTIVITYWITHBANNERAD = 3;

  private static final int LAYOUT_ADITEMLAYOUT = 4;

  private static final int LAYOUT_DIALOGADDEBUG = 5;

  private static final int LAYOUT_NATIVEADCOMPOSABLELAYOUT = 6;

  private static final int LAYOUT_NATIVEADFUNDEDDRIVERLAYOUT = 7;

  private static final int LAYOUT_NATIVEADGRAPHICDRIVER300X250 = 8;

  private static final int LAYOUT_NATIVEADGRAPHICDRIVER320X50 = 9;

  private static final int LAYOUT_NATIVEADINTERSCROLLERLAYOUT = 10;

  private static final int LAYOUT_NATIVEADTEXTLAYOUT = 11;

  private static final int LAYOUT_NATIVECUSTOMTEMPLATEADINSTREAMVIDEO = 12;

  private static final int LAYOUT_NATIVEMANUFACTURERLAYOUT = 13;

  private static final int LAYOUT_NATIVESPONSOREDEPISODEADLAYOUT = 14;

  private static final int LAYOUT_SHIMMERCONTAINERADSLAYOUT = 15;

  private static final int LAYOUT_VIEWTEXTINPUT = 16;

  /**
   * Keyed by R.layout id and valued with the local codes above; the initial capacity of 16 matches
   * the sixteen entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Adding a layout takes four matching edits: a new code constant, an entry here, a case in
    // getDataBinder, and a tag entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_compose_debug, LAYOUT_ACTIVITYCOMPOSEDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_container_layout, LAYOUT_ADCONTAINERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_debug_activity_with_banner_ad, LAYOUT_ADDEBUGACTIVITYWITHBANNERAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_item_layout, LAYOUT_ADITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ad_debug, LAYOUT_DIALOGADDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_ad_composable_layout, LAYOUT_NATIVEADCOMPOSABLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_ad_funded_driver_layout, LAYOUT_NATIVEADFUNDEDDRIVERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_ad_graphic_driver_300x250, LAYOUT_NATIVEADGRAPHICDRIVER300X250);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_ad_graphic_driver_320x50, LAYOUT_NATIVEADGRAPHICDRIVER320X50);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_ad_interscroller_layout, LAYOUT_NATIVEADINTERSCROLLERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_ad_text_layout, LAYOUT_NATIVEADTEXTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_custom_template_ad_in_stream_video, LAYOUT_NATIVECUSTOMTEMPLATEADINSTREAMVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_manufacturer_layout, LAYOUT_NATIVEMANUFACTURERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_sponsored_episode_ad_layout, LAYOUT_NATIVESPONSOREDEPISODEADLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shimmer_container_ads_layout, LAYOUT_SHIMMERCONTAINERADSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_text_input, LAYOUT_VIEWTEXTINPUT);
  }

  /**
   * Example: R.layout.ad_item_layout looks up as 4, the view's tag must equal
   * "layout/ad_item_layout_0", and an AdItemLayoutBindingImpl over that view is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 means the id is absent from the table, so control skips straight to returning
    // null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag is an error, unlike an unknown layout, which only
      // returns null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCOMPOSEDEBUG: {
          // equals is called on the literal, so a tag that is not a String, or that names another
          // layout, fails the test and reaches the throw, whose message includes the received tag.
          if ("layout/activity_compose_debug_0".equals(tag)) {
            return new ActivityComposeDebugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_compose_debug is invalid. Received: " + tag);
        }
        case  LAYOUT_ADCONTAINERLAYOUT: {
          if ("layout/ad_container_layout_0".equals(tag)) {
            return new AdContainerLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_container_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDEBUGACTIVITYWITHBANNERAD: {
          if ("layout/ad_debug_activity_with_banner_ad_0".equals(tag)) {
            return new AdDebugActivityWithBannerAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_debug_activity_with_banner_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_ADITEMLAYOUT: {
          if ("layout/ad_item_layout_0".equals(tag)) {
            return new AdItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADDEBUG: {
          if ("layout/dialog_ad_debug_0".equals(tag)) {
            return new DialogAdDebugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ad_debug is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEADCOMPOSABLELAYOUT: {
          if ("layout/native_ad_composable_layout_0".equals(tag)) {
            return new NativeAdComposableLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_composable_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEADFUNDEDDRIVERLAYOUT: {
          if ("layout/native_ad_funded_driver_layout_0".equals(tag)) {
            return new NativeAdFundedDriverLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_funded_driver_layout is invalid. Received: " + tag);
        }
        // The 300x250 and 320x50 graphic layouts each have their own code, tag and binding class,
        // so each must be matched separately.
        case  LAYOUT_NATIVEADGRAPHICDRIVER300X250: {
          if ("layout/native_ad_graphic_driver_300x250_0".equals(tag)) {
            return new NativeAdGraphicDriver300x250BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_graphic_driver_300x250 is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEADGRAPHICDRIVER320X50: {
          if ("layout/native_ad_graphic_driver_320x50_0".equals(tag)) {
            return new NativeAdGraphicDriver320x50BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_graphic_driver_320x50 is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEADINTERSCROLLERLAYOUT: {
          if ("layout/native_ad_interscroller_layout_0".equals(tag)) {
            return new NativeAdInterscrollerLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_interscroller_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEADTEXTLAYOUT: {
          if ("layout/native_ad_text_layout_0".equals(tag)) {
            return new NativeAdTextLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_text_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVECUSTOMTEMPLATEADINSTREAMVIDEO: {
          if ("layout/native_custom_template_ad_in_stream_video_0".equals(tag)) {
            return new NativeCustomTemplateAdInStreamVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_custom_template_ad_in_stream_video is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEMANUFACTURERLAYOUT: {
          if ("layout/native_manufacturer_layout_0".equals(tag)) {
            return new NativeManufacturerLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_manufacturer_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVESPONSOREDEPISODEADLAYOUT: {
          if ("layout/native_sponsored_episode_ad_layout_0".equals(tag)) {
            return new NativeSponsoredEpisodeAdLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_sponsored_episode_ad_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SHIMMERCONTAINERADSLAYOUT: {
          if ("layout/shimmer_container_ads_layout_0".equals(tag)) {
            return new ShimmerContainerAdsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shimmer_container_ads_layout is invalid. Received: " + tag);
        }
        // All sixteen codes have a case, so every known layout either returns a binding or throws.
        case  LAYOUT_VIEWTEXTINPUT: {
          if ("layout/view_text_input_0".equals(tag)) {
            return new ViewTextInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_text_input is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Overload for layouts bound from several root views: a null or empty array returns null, and
   * only the first view's tag is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout passes the tag check and then returns null; a
      // null tag still throws first.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag checks above: "layout/view_text_input_0" maps to R.layout.view_text_input.
   * A null tag, or one absent from the table, gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test keeps auto-unboxing from throwing on an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for BR ids 0, 1 and 2; SparseArray.get gives null for any other id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds one mapper, the base adapters mapper of the data binding library, so layouts
    // and ids from that library can also be resolved.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Being a nested holder, this table is built on first use of sKeys, not when
   * DataBinderMapperImpl itself is loaded.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // These names and ids must stay in step with the constants in BR.
      sKeys.put(0, "_all");
      sKeys.put(1, "admodel");
      sKeys.put(2, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keyed by the same tag literals that getDataBinder compares against; capacity 16 matches the
     * sixteen layouts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      // The fully qualified R names this module's resources, the same ids used as keys in
      // INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/activity_compose_debug_0", com.welrafen.ads.R.layout.activity_compose_debug);
      sKeys.put("layout/ad_container_layout_0", com.welrafen.ads.R.layout.ad_container_layout);
      sKeys.put("layout/ad_debug_activity_with_banner_ad_0", com.welrafen.ads.R.layout.ad_debug_activity_with_banner_ad);
      sKeys.put("layout/ad_item_layout_0", com.welrafen.ads.R.layout.ad_item_layout);
      sKeys.put("layout/dialog_ad_debug_0", com.welrafen.ads.R.layout.dialog_ad_debug);
      sKeys.put("layout/native_ad_composable_layout_0", com.welrafen.ads.R.layout.native_ad_composable_layout);
      sKeys.put("layout/native_ad_funded_driver_layout_0", com.welrafen.ads.R.layout.native_ad_funded_driver_layout);
      sKeys.put("layout/native_ad_graphic_driver_300x250_0", com.welrafen.ads.R.layout.native_ad_graphic_driver_300x250);
      sKeys.put("layout/native_ad_graphic_driver_320x50_0", com.welrafen.ads.R.layout.native_ad_graphic_driver_320x50);
      sKeys.put("layout/native_ad_interscroller_layout_0", com.welrafen.ads.R.layout.native_ad_interscroller_layout);
      sKeys.put("layout/native_ad_text_layout_0", com.welrafen.ads.R.layout.native_ad_text_layout);
      sKeys.put("layout/native_custom_template_ad_in_stream_video_0", com.welrafen.ads.R.layout.native_custom_template_ad_in_stream_video);
      sKeys.put("layout/native_manufacturer_layout_0", com.welrafen.ads.R.layout.native_manufacturer_layout);
      sKeys.put("layout/native_sponsored_episode_ad_layout_0", com.welrafen.ads.R.layout.native_sponsored_episode_ad_layout);
      sKeys.put("layout/shimmer_container_ads_layout_0", com.welrafen.ads.R.layout.shimmer_container_ads_layout);
      sKeys.put("layout/view_text_input_0", com.welrafen.ads.R.layout.view_text_input);
    }
  }
}
