/*
 * Handles the two buttons of the reward sticker dialog for one sticker, holding the fragment,
 * sticker and tab adapter that a later download needs. The primary button shows a rewarded ad and
 * downloads on its result, or downloads at once for a purchaser; the secondary button opens the
 * pro screen.
 */
package app.sticker;

import android.content.Intent;
import android.widget.Toast;

import com.core.adslib.sdk.AdManager;
import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.model.sticker.StickerModel;

import app.adapter.StickerPickerAdapter;
import app.common.AppUtils;
import app.dialog.StickerDialog;
import com.ralviria.slideshowmaker.makerslideshow.activity.ProActivity;

class StickerRewardCallback implements StickerDialog. StickerDialogListener {
    final StickerFragment fragment;
    final StickerModel model;
    final StickerPickerAdapter adapter;

    StickerRewardCallback(StickerFragment fragment, StickerModel model, StickerPickerAdapter adapter) {
        this.fragment = fragment;
        this.model = model;
        this.adapter = adapter;
    }

    @Override
    public void onPrimaryAction() {
        // Offline, only a retry toast is shown, even for a purchaser.
        if (AppUtils.isNetworkAvailable(fragment.context)) {
            if (!AdsTestUtils.isInAppPurchase(fragment.context)) {
                // A new ad manager tied to the activity's lifecycle is created and initialized on
                // every press before the ad is shown.
                AdManager manager = new AdManager(fragment.requireActivity(), fragment.requireActivity().getLifecycle(),  "StickerFrag");
                manager.initRewardAds();
                manager.showRewardAds(new StickerRewardAdListener(this));
            } else {
                StickerFragment.downloadStickerAfterReward(fragment, model, adapter);
            }
        } else {
            Toast.makeText(fragment.context, fragment.context.getString(R.string.check_and_retry), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSecondaryAction() {
        Intent intentSubs = new Intent(fragment.requireContext(), ProActivity.class);
        intentSubs.setAction("pro");
        fragment.startActivity(intentSubs);
    }
}
