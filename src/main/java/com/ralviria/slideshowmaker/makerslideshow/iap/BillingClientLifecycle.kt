package com.ralviria.slideshowmaker.makerslideshow.iap

import android.app.Activity
import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient

/**
 * The app's one billing client (BaseApplication.getBillingLifecycle). A screen that observes it
 * refreshes the prices and the owned purchases when it is created; BillingViewModel reads them here.
 */
class BillingClientLifecycle private constructor() : DefaultLifecycleObserver {

    /** Price text per product id. */
    val prices = MutableLiveData<Map<String, String>>()

    /** Owned product ids, empty when nothing is bought; a purchase attempt sets it again. */
    val purchases = MutableLiveData<List<String>>()

    private val billingClient = BillingClient { purchases.value = it }

    /** The paywalls' plan order: 0 week, 1 month, 2 one-time. */
    fun getProductIds(): List<String> = PRODUCT_IDS

    override fun onCreate(owner: LifecycleOwner) {
        prices.value = billingClient.queryProductPrices(PRODUCT_IDS)
        purchases.value = billingClient.queryPurchases()
    }

    fun launchBillingFlow(activity: Activity, productId: String) {
        billingClient.launchBillingFlow(activity, productId)
    }

    companion object {
        private val PRODUCT_IDS = listOf(
            "slideshowmaker_weekly_241119",
            "slideshowmaker_monthly_241119",
            "slideshowmaker_one_time_purchase_241119"
        )

        private var instance: BillingClientLifecycle? = null

        @JvmStatic
        fun getInstance(application: Application): BillingClientLifecycle =
            instance ?: BillingClientLifecycle().also { instance = it }
    }
}
