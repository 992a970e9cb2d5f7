/*
 * Binds the activity_pro screen, whose LinearLayout root holds three purchase options (week, month
 * and one time), each with a row, a check image, and label and price texts. The same root also
 * holds a video player view, banner and animation images, description and term texts, and close
 * and continue controls. inflate creates the tree and passes the root to bind. bind resolves
 * twenty-four child views in the order of their ID names and stops at the first one it cannot
 * find. The binding keeps only final references set once by the private constructor, so one
 * instance refers to the same views for its whole life.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.ralviria.slideshowmaker.makerslideshow.R;

public final class ProActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView animationView;

  @NonNull
  public final ImageView bannerImage;

  /**
   * Check images for the month, one-time and week options, found under imCheckMonth,
   * imCheckOneTime and imCheckWeek. Nothing in this class changes their state.
   */
  @NonNull
  public final ImageView checkMonth;

  @NonNull
  public final ImageView checkOneTime;

  @NonNull
  public final ImageView checkWeek;

  @NonNull
  public final ImageView closeButton;

  /**
   * Not a child lookup: bind assigns the root itself here, so this is the same object getRoot()
   * returns.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView continueText;

  @NonNull
  public final TextView freeContentText;

  @NonNull
  public final TextView iapDescription3Text;

  @NonNull
  public final TextView iapDescription4Text;

  /**
   * Player view from the ExoPlayer UI library, found under videoIap. The binding only holds the
   * view and attaches no player to it.
   */
  @NonNull
  public final StyledPlayerView iapVideo;

  @NonNull
  public final TextView limitedVersionText;

  /**
   * The llMonth, llOneTime and llWeek rows enclose each purchase option and are exposed as plain
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout monthOption;

  @NonNull
  public final TextView monthlyPriceText;

  @NonNull
  public final TextView monthlyText;

  @NonNull
  public final LinearLayout oneTimeOption;

  @NonNull
  public final TextView oneTimePriceText;

  @NonNull
  public final TextView oneTimeText;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final TextView termProText;

  @NonNull
  public final TextView weekFreeTrialText;

  @NonNull
  public final LinearLayout weekOption;

  @NonNull
  public final TextView weeklyPriceText;

  @NonNull
  public final TextView weeklyText;

  private ProActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView animationView,
      @NonNull ImageView bannerImage, @NonNull ImageView checkMonth,
      @NonNull ImageView checkOneTime, @NonNull ImageView checkWeek,
      @NonNull ImageView closeButton, @NonNull LinearLayout contentLayout,
      @NonNull TextView continueText, @NonNull TextView freeContentText,
      @NonNull TextView iapDescription3Text, @NonNull TextView iapDescription4Text,
      @NonNull StyledPlayerView iapVideo, @NonNull TextView limitedVersionText,
      @NonNull LinearLayout monthOption, @NonNull TextView monthlyPriceText,
      @NonNull TextView monthlyText, @NonNull LinearLayout oneTimeOption,
      @NonNull TextView oneTimePriceText, @NonNull TextView oneTimeText,
      @NonNull TextView percentText, @NonNull TextView termProText,
      @NonNull TextView weekFreeTrialText, @NonNull LinearLayout weekOption,
      @NonNull TextView weeklyPriceText, @NonNull TextView weeklyText) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.bannerImage = bannerImage;
    this.checkMonth = checkMonth;
    this.checkOneTime = checkOneTime;
    this.checkWeek = checkWeek;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.continueText = continueText;
    this.freeContentText = freeContentText;
    this.iapDescription3Text = iapDescription3Text;
    this.iapDescription4Text = iapDescription4Text;
    this.iapVideo = iapVideo;
    this.limitedVersionText = limitedVersionText;
    this.monthOption = monthOption;
    this.monthlyPriceText = monthlyPriceText;
    this.monthlyText = monthlyText;
    this.oneTimeOption = oneTimeOption;
    this.oneTimePriceText = oneTimePriceText;
    this.oneTimeText = oneTimeText;
    this.percentText = percentText;
    this.termProText = termProText;
    this.weekFreeTrialText = weekFreeTrialText;
    this.weekOption = weekOption;
    this.weeklyPriceText = weeklyPriceText;
    this.weeklyText = weeklyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form equals inflate(inflater, null, false): with no parent, no parent
    // layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; when attachToParent is true, the root is added afterwards. In
    // that case parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it on the view that failed. Example: a
    // layout lacking tvPercent passes the first eighteen lookups, breaks with id equal to
    // R.id.tvPercent, and the exception text ends with that ID's resource name.
    missingId: {
      id = R.id.animationView;
      ImageView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.imBanner;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.imCheckMonth;
      ImageView checkMonth = ViewBindings.findChildViewById(rootView, id);
      if (checkMonth == null) {
        break missingId;
      }

      id = R.id.imCheckOneTime;
      ImageView checkOneTime = ViewBindings.findChildViewById(rootView, id);
      if (checkOneTime == null) {
        break missingId;
      }

      id = R.id.imCheckWeek;
      ImageView checkWeek = ViewBindings.findChildViewById(rootView, id);
      if (checkWeek == null) {
        break missingId;
      }

      id = R.id.imClosePro;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.llMonth;
      LinearLayout monthOption = ViewBindings.findChildViewById(rootView, id);
      if (monthOption == null) {
        break missingId;
      }

      id = R.id.llOneTime;
      LinearLayout oneTimeOption = ViewBindings.findChildViewById(rootView, id);
      if (oneTimeOption == null) {
        break missingId;
      }

      id = R.id.llWeek;
      LinearLayout weekOption = ViewBindings.findChildViewById(rootView, id);
      if (weekOption == null) {
        break missingId;
      }

      // The root layout itself is also exposed as a field.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.tvContentFree;
      TextView freeContentText = ViewBindings.findChildViewById(rootView, id);
      if (freeContentText == null) {
        break missingId;
      }

      id = R.id.tvContinue;
      TextView continueText = ViewBindings.findChildViewById(rootView, id);
      if (continueText == null) {
        break missingId;
      }

      id = R.id.tvIapDescription3;
      TextView iapDescription3Text = ViewBindings.findChildViewById(rootView, id);
      if (iapDescription3Text == null) {
        break missingId;
      }

      id = R.id.tvIapDescription4;
      TextView iapDescription4Text = ViewBindings.findChildViewById(rootView, id);
      if (iapDescription4Text == null) {
        break missingId;
      }

      id = R.id.tvLimitedVersion;
      TextView limitedVersionText = ViewBindings.findChildViewById(rootView, id);
      if (limitedVersionText == null) {
        break missingId;
      }

      id = R.id.tvMonthly;
      TextView monthlyText = ViewBindings.findChildViewById(rootView, id);
      if (monthlyText == null) {
        break missingId;
      }

      id = R.id.tvMonthlyPrice;
      TextView monthlyPriceText = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPriceText == null) {
        break missingId;
      }

      id = R.id.tvOneTime;
      TextView oneTimeText = ViewBindings.findChildViewById(rootView, id);
      if (oneTimeText == null) {
        break missingId;
      }

      id = R.id.tvOneTimePrice;
      TextView oneTimePriceText = ViewBindings.findChildViewById(rootView, id);
      if (oneTimePriceText == null) {
        break missingId;
      }

      id = R.id.tvPercent;
      TextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      id = R.id.tvTermPro;
      TextView termProText = ViewBindings.findChildViewById(rootView, id);
      if (termProText == null) {
        break missingId;
      }

      id = R.id.tvWeekFreeTrial;
      TextView weekFreeTrialText = ViewBindings.findChildViewById(rootView, id);
      if (weekFreeTrialText == null) {
        break missingId;
      }

      id = R.id.tvWeekly;
      TextView weeklyText = ViewBindings.findChildViewById(rootView, id);
      if (weeklyText == null) {
        break missingId;
      }

      id = R.id.tvWeeklyPrice;
      TextView weeklyPriceText = ViewBindings.findChildViewById(rootView, id);
      if (weeklyPriceText == null) {
        break missingId;
      }

      // findChildViewById is generic, so a view of a different type under an ID throws
      // ClassCastException at its assignment instead of breaking to the error path. This holds for
      // this and every earlier lookup.
      id = R.id.videoIap;
      StyledPlayerView iapVideo = ViewBindings.findChildViewById(rootView, id);
      if (iapVideo == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order. Swapping two
      // arguments of the same type, such as two TextViews, would still compile but would wire the
      // wrong views to the fields.
      return new ProActivityBinding((LinearLayout) rootView, animationView, bannerImage,
          checkMonth, checkOneTime, checkWeek, closeButton, contentLayout, continueText,
          freeContentText, iapDescription3Text, iapDescription4Text, iapVideo, limitedVersionText,
          monthOption, monthlyPriceText, monthlyText, oneTimeOption, oneTimePriceText, oneTimeText,
          percentText, termProText, weekFreeTrialText, weekOption, weeklyPriceText, weeklyText);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message. An ID
    // unknown to the resources would throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
