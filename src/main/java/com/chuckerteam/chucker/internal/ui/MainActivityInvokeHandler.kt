/*
 * One callable serves several main-activity callbacks, and each instance is fixed to the caseIndex
 * it was created with. Cases 0 and 1 take a transaction id, case 2 takes a list for the adapter,
 * and any other index takes a Boolean for the adapter's e. The value passed must match the type
 * its case casts to, or the cast throws.
 */
package com.chuckerteam.chucker.internal.ui

import android.content.Intent
import android.view.View
import com.chuckerteam.chucker.internal.ui.transaction.TransactionActivity

class MainActivityInvokeHandler(
    val activity: MainActivity,
    val caseIndex: Int
) : (Any?) -> Unit {
    override operator fun invoke(
        p1: Any?
    ) {
        when (caseIndex) {
            0 -> {
                val transactionId = p1 as Long
                val model = activity.C0()
                // A null value in model.e counts as false, so TransactionActivity is started.
                if (model.e.value == true) {
                    model.e(transactionId)
                } else {
                    val intent = Intent(activity, TransactionActivity::class.java)
                    intent.putExtra(
                        "transaction_id",
                        transactionId
                    )
                    activity.startActivity(intent)
                }
            }
            1 -> {
                val transactionId = p1 as Long
                val model = activity.C0()
                if (model.c.value == true) {
                    model.e(transactionId)
                } else {
                    // A first call replaces model.b with a one-element list (id 42 gives [42]) and
                    // sets c; later calls, while c is true, go to model.e.
                    model.b.value = listOf(transactionId)
                    model.c.value = true
                }
            }
            2 -> {
                // The element type is erased at runtime
                @Suppress("UNCHECKED_CAST")
                val it = p1 as List<Nothing>
                activity.transactionsAdapter.submitList(it)

                // Show the empty-state view only when there is no data
                val emptyView = activity.mainBinding.e

                emptyView.visibility = if (it.isEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            else -> {
                val isOnlyErrors = p1 as Boolean
                activity.transactionsAdapter.e = isOnlyErrors
            }
        }
    }
}
