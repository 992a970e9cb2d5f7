// Stand-in for the Qonversion SDK (subscription analytics, not served here): initialising and syncing
// complete with nothing to send. Kotlin reads the instance as Qonversion.shared, Java as getSharedInstance().
package com.qonversion.android.sdk

interface Qonversion {
    fun syncHistoricalData()

    fun syncPurchases()

    companion object {
        private val instance = object : Qonversion {
            override fun syncHistoricalData() {}

            override fun syncPurchases() {}
        }

        @JvmStatic
        @get:JvmName("getSharedInstance")
        val shared: Qonversion
            get() = instance

        @JvmStatic
        fun initialize(config: QonversionConfig): Qonversion = instance
    }
}
