package app.common

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class AsyncTaskCoroutine<I, O> {

    /**
     * Written on the IO thread, then read on the main thread.
     */
    private var result: O? = null

    // Runs in UI Thread
    open fun onPreExecute(){}

    // This runs in IO Thread
    abstract fun doInBackground(vararg params: I): O

    // Runs in UI Thread
    open fun onPostExecute(result: O?) {}

    // This scope decides to run the UI/IO Thread
    fun <T> execute(vararg input: I) {
        GlobalScope.launch (Dispatchers.Main) {
            onPreExecute()
            callAsync(input)
        }
    }

    private suspend fun callAsync(input: Array<out I>) {
        // withContext suspends until doInBackground returns on the IO pool, so the result is
        // stored before onPostExecute is queued.
        withContext(Dispatchers.IO) {
            setResult(doInBackground(*input))
        }
        GlobalScope.launch(Dispatchers.Main) {
            onPostExecute(getResult())
        }
    }

    fun setResult(result: O?) {
        this.result = result
    }
    fun getResult(): O? {
        return result
    }
}
