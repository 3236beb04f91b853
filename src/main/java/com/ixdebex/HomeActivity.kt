/*
 * Hosts the main screen: a bottom navigation bar tied to a NavController, plus routing of
 * notification payloads to a book page or to the seldaren flow. onCreate builds the binding,
 * connects navigation and handles the launching intent. When prefs hold an "auth" value, it also
 * schedules the periodic SyncJob once. Later intents arrive through onNewIntent and go through the
 * same handleIntent path. openSeldaren keeps showing a consent sheet until "prompted_consent" is
 * set.
 */
package com.ixdebex

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixdebex.model.store.ModelStoreBook
import com.ixdebex.util.NotificationIntent
import app.di.HomeActivityBase
import app.di.HomeDestinationListener
import app.prefs.PrefsManager
import app.seldaren.consent.ConsentBottomSheetFragment
import app.util.ColorUtils
import app.session.NoOpIntentHandler
import app.session.logDebug
import app.session.logTag
import app.store.PurchaseBookFactory
import app.ui.HomeBinding
import app.viewmodel.MainViewModel
import javax.inject.Inject

class HomeActivity : HomeActivityBase() {

    @Inject
    lateinit var prefsManager: PrefsManager

    private lateinit var viewModel: MainViewModel
    private lateinit var binding: HomeBinding

    private lateinit var navController: NavController

    /**
     * The listener is added in onCreate and removed in onDestroy, so its registration spans
     * exactly this activity's lifetime.
     */
    private val destinationListener =
        HomeDestinationListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[MainViewModel::class.java]

        val view = layoutInflater.inflate(R.layout.activity_home, null, false)
        val layout = view as ConstraintLayout
        val bottomNavigation = ViewBindings.findChildViewById<BottomNavigationView>(view, R.id.bottom_navigation)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.bottom_navigation)
            )
        binding = HomeBinding(layout, bottomNavigation)
        setContentView(layout)

        // The layout just set must contain R.id.nav_host_fragment, because findNavController
        // throws when no NavController is found there.
        val bindingNavController =
            Navigation.findNavController(this, R.id.nav_host_fragment)
        navController = bindingNavController

        NavigationUI.setupWithNavController(binding.bottomNavigation, bindingNavController)
        navController.addOnDestinationChangedListener(destinationListener)

        // The intent is handled before the auth check, because that check's early return would
        // otherwise skip it.
        handleIntent(intent)
        if (prefsManager.prefs.getString("auth", null) != null) {
            // Schedule the periodic sync unless it is already pending
            val pendingJobs = (getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs
            // The same ID 563961 is used for this lookup and for JobInfo.Builder. A job that is
            // already pending is therefore not scheduled again, including one kept across reboots
            // by setPersisted.
            if (pendingJobs.any { it.id == 563961 }) {
                return
            }
            // The job runs every SyncJob.PERIOD_MILLIS within a FLEX_MILLIS window, on any
            // network. Failed runs are retried with exponential backoff starting at
            // BACKOFF_MILLIS.
            val info = JobInfo.Builder(563961, ComponentName(this, SyncJob::class.java))
                .setBackoffCriteria(SyncJob.BACKOFF_MILLIS, JobInfo.BACKOFF_POLICY_EXPONENTIAL)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPeriodic(SyncJob.PERIOD_MILLIS, SyncJob.FLEX_MILLIS)
                .setPersisted(true)
                .build()
            (getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).schedule(info)
        }

    }

    override fun onDestroy() {
        navController.removeOnDestinationChangedListener(destinationListener)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }


    fun handleIntent(intent: Intent?) {
        // Returns at once when the intent is null or carries no extras.
        val payload = intent?.extras ?: return

        // API 33 added the typed getParcelable overload, and older releases use the deprecated
        // untyped one.
        val intent = if (Build.VERSION.SDK_INT >= 33) {
            payload.getParcelable("notification_intent", NotificationIntent::class.java)
        } else {
            @Suppress("DEPRECATION")
            payload.getParcelable<NotificationIntent>("notification_intent")
        }
        // A parcelled NotificationIntent takes priority. When that extra is missing or of another
        // kind, the plain string extras are parsed instead.
        when (intent) {
            is NotificationIntent.SeldaRen -> openSeldaren()
            is NotificationIntent.BookPurchase -> navigateToBook(intent.modelStoreBook)
            else -> {
                val notificationType = payload.getString("notification_type")
                logTag(this)
                logDebug("parseBundlePayload for $notificationType")
                // If PurchaseBookFactory.create returns null, nothing is navigated. Unrecognised
                // notification types are ignored.
                when (notificationType) {
                    "book_purchase_notification" -> PurchaseBookFactory.create(
                        payload.getString("product_id"),
                        payload.getString("product_platform"),
                        payload.getString("title"),
                        payload.getString("author_name")
                    )?.let { navigateToBook(it) }

                    "seldaren_weekly_rank" -> openSeldaren()
                }
            }

        }
    }

    fun openSeldaren() {
        // The flag is read through viewModel.prefsManager, not through the injected prefsManager
        // field.
        val hasAskedForConsent = viewModel.prefsManager.prefs.getBoolean("prompted_consent", false)
        if (hasAskedForConsent) {
            ColorUtils.openUrl(this, "https://app.example/seldaren", NoOpIntentHandler)

        } else {
            val bottomSheetDialog = ConsentBottomSheetFragment()
            // The sheet cannot be dismissed without a choice. The seldaren opens only once
            // "prompted_consent" is true.
            bottomSheetDialog.isCancelable = false
            bottomSheetDialog.show(
                supportFragmentManager, ConsentBottomSheetFragment::class.java.name
            )
        }
    }


    /**
     * This needs navController, which is assigned in onCreate, so it must not run before onCreate.
     */
    fun navigateToBook(modelStoreBook: ModelStoreBook) {
        val bundle = bundleOf("book" to modelStoreBook)
        navController.navigate(R.id.book, bundle)
    }



    companion object {
        const val DEFAULT_FLAGS = 0
    }

}
