// Stand-in for the Qonversion SDK (subscription analytics, not served here): initialising and syncing
// complete with nothing to send. Kotlin reads the instance as Qonversion.shared, Java as getSharedInstance().
package com.qonversion.android.sdk

interface Qonversion {
    fun syncHistoricalData()

    fun syncPurchases()

    companion object {
        private var backingInstance: Qonversion? = null

        @JvmStatic
        @get:JvmName("getSharedInstance")
        val shared: Qonversion
            get() = backingInstance
                ?: throw IllegalStateException("Qonversion has not been initialized: call Qonversion.initialize first")

        @JvmStatic
        fun initialize(config: QonversionConfig): Qonversion = object : Qonversion {
            override fun syncHistoricalData() {}

            override fun syncPurchases() {}
        }.also { backingInstance = it }
    }
}
