/*
 * A zero-argument function object whose selector, fixed at construction, picks what invoke builds
 * or fetches. Selectors 0 and 1 call UserUtils.logout and return Unit. Selectors 4 and 5 look up
 * SQLiteDatabase methods by reflection, 6 and 7 build Gson instances, 8 and 9 create a
 * TransactionViewModelFactory, and 10 to 15 return values from other classes. Any other selector
 * maps CharDirectionality entries by value. The chosen branch runs again on each call, so this
 * class caches nothing itself.
 */
package app.providers

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteTransactionListener
import android.os.CancellationSignal

import androidx.lifecycle.ViewModelLazy
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase

import com.chuckerteam.chucker.internal.support.JsonConverter
import com.chuckerteam.chucker.internal.ui.transaction.TransactionViewModelFactory
import com.google.gson.FormattingStyle
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.belratro.common.base.mv.BaseVMActivity
import com.belratro.common.base.mv.SwipeBackHelper
import com.belratro.common.dialog.SslUpdateDialog
import com.belratro.common.utils.UserUtils
import com.tencent.liteav.ui.vm.LawyerFaceVideoGrabbingModel
import com.tencent.liteav.ui.vm.LawyerFaceVideoViewModel

import java.util.Objects

class DeferredProvider(private val selector: Int) : () -> Any?
{
    /**
     * The return type is Any?, so each caller must cast to the type its selector produces.
     */
    override fun invoke(): Any? {
        return when (selector) {
            0 -> { UserUtils.logout(); Unit }
            1 -> { UserUtils.logout(); Unit }
            2 -> ViewModelLazy.a()
            3 -> true
            4 -> {
                FrameworkSQLiteDatabase.b
                try {
                    // Any Throwable from the lookup or from setting accessibility is caught, and
                    // null is returned instead.
                    SQLiteDatabase::class.java.getDeclaredMethod("getThreadSession").apply { isAccessible = true }
                } catch (e: Throwable) { null }
            }
            5 -> { try {
                // The ?. chain yields null when c.value or its returnType is null, and a failed
                // lookup is caught and also gives null.
                FrameworkSQLiteDatabase.c.value?.returnType?.getDeclaredMethod("beginTransaction",
                    Int::class.javaPrimitiveType!!, SQLiteTransactionListener::class.java, Int::class.javaPrimitiveType!!, CancellationSignal::class.java)
            } catch (e: Throwable) { null } }
            6 -> {
                JsonConverter.a
                val builder = GsonBuilder()
                builder.k = false
                builder.l = Objects.requireNonNull(FormattingStyle.e)
                builder.create()
            }
            7 -> {
                // Starts from the Gson held in JsonConverter.a, cast directly, so a value there
                // that is not a Gson throws ClassCastException.
                val builder = GsonBuilder(JsonConverter.a.value as Gson)
                builder.g = true
                builder.create()
            }
            8 -> TransactionViewModelFactory()
            9 -> TransactionViewModelFactory()
            10 -> BaseVMActivity.provideValue()
            11 -> SwipeBackHelper.provideValue()
            12 -> SslUpdateDialog.provideValue()
            13 -> SslUpdateDialog.provideOtherValue()
            14 -> LawyerFaceVideoGrabbingModel.e()
            15 -> LawyerFaceVideoViewModel.e()
            else -> CharDirectionality.entries.associateBy { it.value }
        }
    }
}
