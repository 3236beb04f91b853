/*
 * Loads the store's recommendation sections. It publishes a loading flag and the latest
 * subscription details, and keeps the sections in a DAO that the two section flows observe.
 * loadSections fetches the first page of sections, stores the subscription details, then follows
 * each section's nextUrl. Every further page is merged into its section and re-inserted before the
 * next one is requested. The loading flag spans the first fetch and all of this paging.
 */
package app.readables.repo

import android.util.Log
import app.dao.StoreSectionDao
import app.network.ApiManager
import app.network.ApiResult
import app.network.isFailure
import app.network.json
import app.network.unwrapFailure
import app.prefs.PrefsManager
import app.session.logTag
import com.ixdebex.model.store.ModelStoreSection
import com.ixdebex.model.store.ModelStoreSectionsResult
import com.ixdebex.model.store.ModelStoreSubscriptionDetails
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class StoreRepository(
    val api: ApiManager,
    val cache: PrefsManager,
    val sectionsSource: StoreSectionDao,
) {

    val loadingFlow = MutableStateFlow<Boolean>(false)
    val loadingState = loadingFlow.asStateFlow()

    init {
        // Created but never kept.
        MutableSharedFlow<Any?>()
    }

    /**
     * This holds the subscription details from the last successful load, and is null before the
     * first one.
     */
    val errorFlow = MutableStateFlow<ModelStoreSubscriptionDetails?>(null)
    val errorState = errorFlow.asStateFlow()

    val sectionsFlow = sectionsSource.observeSectionsByDate()
    val sectionFlow = sectionsSource.observeClassicSections()

    suspend fun loadSections() {
        loadingFlow.value = true
        // The first request asks for pages of 20 entries.
        val result = api.getJson("${api.baseUrl}/store/recommendations/sections?format=json&page_size=20")

        if (result.isFailure) {
            // On failure an empty list is passed to insertSections, and the flag is cleared before
            // returning.
            sectionsSource.insertSections(emptyList())
            loadingFlow.value = false
            return
        }
        val sections = when (result) {
            is ApiResult.Fail -> throw IllegalStateException("Cannot decode api response content")
            is ApiResult.Success -> json.decodeFromString(ModelStoreSectionsResult.serializer(), result.value)
        }
        val details = ModelStoreSubscriptionDetails(
            sections.hasActiveSubscription,
            sections.remainingSubscriptionCredits,
            sections.remainingSolCredits,
            sections.creditRenewalDate,
        )
        errorFlow.value = details
        // The details go both to the state flow and to preferences. insertSections then stores the
        // first page of every section.
        cache.saveSubscriptionDetails(details)
        sectionsSource.insertSections(sections.sections)
        // Sections are paged one at a time and fully. The loading flag stays true until the last
        // page of the last section is stored.
        sections.sections.forEach { section ->
            section.nextUrl?.let{ loadSectionNextPage(it, section) }
        }
        loadingFlow.value = false
    }

    suspend fun loadSectionNextPage(
        url: String,
        currentSection: ModelStoreSection
    ) {
        val pageResult = api.getJson(url)

        if (pageResult.isFailure) {
            Log.e(logTag,"Error more loading more store recommendations: ${pageResult.unwrapFailure()}")
            return
        }

        val pageSections = when (pageResult) {
            is ApiResult.Fail -> throw IllegalStateException("Cannot decode api response content")
            is ApiResult.Success -> json.decodeFromString(ModelStoreSectionsResult.serializer(), pageResult.value)
        }.sections
        // Paging for this section stops if the next page does not contain a section with the same
        // slug.
        val nextPageSection = pageSections.find { it.slug == currentSection.slug } ?: return

        // Only nextUrl and results change. Everything else keeps the values from the first page.
        // For example, 20 results plus a page of 20 gives 40.
        val updatedSection = ModelStoreSection(
            showBookTitles = currentSection.showBookTitles,
            count = currentSection.count,
            nextUrl = nextPageSection.nextUrl,
            results = currentSection.results + nextPageSection.results,
            dateModified = currentSection.dateModified,
            slug = currentSection.slug,
            title = currentSection.title,
            description = currentSection.description
        )

        // Re-inserting the merged section after each page lets observers see its results grow as
        // pages arrive.
        sectionsSource.insertSection(updatedSection)

        // Keep paging with the link of the page just loaded.
        nextPageSection.nextUrl?.let {
            loadSectionNextPage(it, updatedSection)
        }
    }

    // The name the LoadSectionCursorContentContinuation resumes the paging under.
    suspend fun loadSectionCursorContent(url: String, currentSection: ModelStoreSection) =
        loadSectionNextPage(url, currentSection)
}
