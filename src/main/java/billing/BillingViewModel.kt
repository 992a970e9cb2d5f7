package billing

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.ralviria.slideshowmaker.makerslideshow.iap.BillingClientLifecycle

/**
 * What the splash and the paywalls ask of billing: whether anything is bought, the owned products,
 * each product's price, and buying one.
 */
class BillingViewModel(application: Application) : AndroidViewModel(application) {
    private val billingClientLifecycle = BillingClientLifecycle.getInstance(application)

    fun getPurchaseState(): LiveData<Boolean> = billingClientLifecycle.purchases.map { it.isNotEmpty() }

    fun getPurchasedSkus(): LiveData<List<String>> = billingClientLifecycle.purchases

    fun getProductPrice(productId: String): LiveData<String> =
        billingClientLifecycle.prices.map { it[productId] ?: "" }

    fun buy(activity: Activity, productId: String) {
        billingClientLifecycle.launchBillingFlow(activity, productId)
    }
}
