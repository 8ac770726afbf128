/*
 * Loads one take-away subscription from the subscription API and shows it in the view, along with
 * the dropdown choices, collection locations and replacement products for its product. A caller
 * must set the subscription, or at least its id, first, because every fetch and action returns
 * early when there is no id. Each action runs in a GlobalScope coroutine: it shows progress, calls
 * the API, reloads the subscription with fetchSubs so the view shows the server copy, and then
 * stops progress.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away.subscriptions.editsubscription

import com.lannoren.appmakerstorenative.AMSApplication
import com.lannoren.appmakerstorenative.base.BaseGadgetMvpPresenter
import com.lannoren.appmakerstorenative.base.GadgetMvpView
import com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem
import com.lannoren.appmakerstorenative.gadgets.take_away.subscriptions.api.CollectionLocation
import com.lannoren.appmakerstorenative.gadgets.take_away.subscriptions.api.CreateSubsBody
import com.lannoren.appmakerstorenative.gadgets.take_away.subscriptions.api.CustomDropdown
import com.lannoren.appmakerstorenative.gadgets.take_away.subscriptions.api.DropdownResult
import com.lannoren.appmakerstorenative.gadgets.take_away.subscriptions.api.awaitResp
import com.lannoren.appmakerstorenative.gadgets.take_away.subscriptions.subshistory.Order
import com.lannoren.appmakerstorenative.gadgets.take_away.subscriptions.subshistory.Subscription
import com.lannoren.appmakerstorenative.utils.log

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.jetbrains.anko._LinearLayout

class EditSubscriptionPresenter : BaseGadgetMvpPresenter<EditSubscriptionPresenter.EditSubscriptionView>(){


    /**
     * showorders is an extension on the Anko _LinearLayout receiver, so implementations build the
     * order rows inside that layout.
     */
    interface EditSubscriptionView : GadgetMvpView {
        fun showSubscriptionData(subscription: Subscription?)
        fun _LinearLayout.showorders(orders: List<Order>)
    }


    private var subscription: Subscription? = null

    /**
     * fetchSubsVariants fills these lists, and the lookups by dropdown name read them; until that
     * happens they stay null.
     */
    private var dropDowns: List<CustomDropdown>? = null
    private var collectionLocations : List<CollectionLocation>? = null

    /**
     * The three loads run one after another in a single coroutine because the later ones read the
     * subscription: variants use its productId and replacement products use its id.
     */
    override fun viewIsReady() {
        view?.startProgress()
        GlobalScope.launch {

            log("fetchSubs: ${subscription?.id?.toLong()}")

            fetchSubs()

            log("Got subs ${subscription}")

            log("fetchSubsVariants")

            fetchSubsVariants()

            log("Got variants ${dropDowns}")



            fetchReplacementProducts()

            view?.stopProgress(false)
        }
    }

    fun getSubscription(): Subscription? = subscription
    fun setSubscription(subscription: Subscription?){this.subscription = subscription}
    fun getDropDowns(): List<CustomDropdown>? = dropDowns
    fun setDropDowns(variants: List<CustomDropdown>?){this.dropDowns = variants}
    fun getCollectionLocations(): List<CollectionLocation>? = collectionLocations
    fun setCollectionLocations(locations: List<CollectionLocation>?){this.collectionLocations = locations}

    fun updateSubs() {

        GlobalScope.launch {

            // With no subscription set, this returns before progress starts, so the view shows
            // nothing.
            val id = subscription?.id ?: return@launch

            val dropdownResults = ArrayList<DropdownResult>()

            // Only the name and value of each dropdown in the held subscription are sent, so any
            // edits must already be written into those dropdown objects.
            subscription?.dropdowns?.forEach{dropDown->
                val dropDownResult = DropdownResult()
                dropDownResult.name = dropDown.name
                dropDownResult.value = dropDown.value
                dropdownResults.add(dropDownResult)
            }

            val newSubsData = CreateSubsBody()

            newSubsData.dropdowns = dropdownResults

            // Both ids come from the collection location as strings, and toLongOrNull sends null
            // when an id is missing or not numeric.
            newSubsData.collection_location_id = subscription?.collection_location?.id?.toLongOrNull()
            newSubsData.sub_user_id = subscription?.collection_location?.sub_user_id?.toLongOrNull()

            view?.startProgress()

            AMSApplication.app.apiComponent.subsApi.updateSubscription(subsId = "$id",
                subsParams = newSubsData).awaitResp()

            fetchSubs()
            view?.stopProgress(false)
        }
    }


    /**
     * Replaces the held subscription with the server copy, looked up by the current id. Does
     * nothing when no subscription is set or the load fails.
     */
    suspend fun fetchSubs() {
        val id = subscription?.id?.toLong() ?: return

        // When the response is null, the earlier subscription is kept and the view is not
        // refreshed.
        subscription = AMSApplication.app.apiComponent.subsApi
            .getExistingSubscriptionById(id = id)
            .awaitResp() ?: return



        view?.showSubscriptionData(subscription)
    }

    /**
     * fetchReplacementProducts sets this list, and the title getter and the name lookup in
     * onNewProductSelected read it.
     */
    private var replacementProducts: List<RealmTakeAwayItem>? = null

    suspend fun fetchReplacementProducts() {
        val id = subscription?.id ?: return

        // The response replaces the previous list, even when the response is null.
        replacementProducts = AMSApplication.app.apiComponent.subsApi
            .getAvailableProductsToReplace(subsId = "$id").awaitResp()

    }

    fun getAvailableReplacementTitles(): List<RealmTakeAwayItem>? {
        return replacementProducts
    }

    fun onNewProductSelected(selected: String) {
        // The product is matched by display name, and the first item whose name equals the
        // selection is used.
        val id = replacementProducts?.find{it.name == selected}?.id

        GlobalScope.launch {

            view?.startProgress()
            replaceProduct("$id")
            view?.stopProgress(false)

        }

    }


    suspend fun replaceProduct(productId: String) {
        val id = subscription?.id ?: return

        // The chosen id is sent in the body under the key product_id.
        AMSApplication.app.apiComponent.subsApi
            .replaceProductInSubs(subsId = "$id",
                productReplacement = mapOf("product_id" to productId)).awaitResp()

        fetchSubs()
    }

    suspend fun fetchSubsVariants() {


        // A failed load is only printed by awaitResp and leaves dropDowns and collectionLocations
        // null. With no productId the request is sent with productId -1.
        try {
            val newSubscriptionDetailsResp =
                AMSApplication.app.apiComponent.subsApi.getProductSubscriptions(
                    addedWidgetId = getGadgetId(),
                    productId = subscription?.productId?.toLong() ?: -1
                ).awaitResp()

            // A null response sets both lists back to null.
            dropDowns = newSubscriptionDetailsResp?.custom_drop_downs
            collectionLocations = newSubscriptionDetailsResp?.collection_locations

        } catch (e: Exception) {

            e.printStackTrace()
        }
    }

    /**
     * Returns the options of the first dropdown with this name, or null when variants are not
     * loaded or no dropdown matches.
     */
    fun getVariantsForDropdown(name: String?): List<String>? {
        return dropDowns?.find { it.name == name }?.options
    }


    fun cancelSubs() {
        // The id is checked before progress starts, so a missing subscription leaves the view
        // untouched.
        val id = subscription?.id ?: return

        view?.startProgress()

        GlobalScope.launch {
            AMSApplication.app.apiComponent.subsApi.cancelSubscription("$id").awaitResp()
            fetchSubs()
            view?.stopProgress(false)
        }
    }

    fun pauseSubs() {
        val id = subscription?.id ?: return

        view?.startProgress()

        GlobalScope.launch {
            AMSApplication.app.apiComponent.subsApi.pauseSubscription("$id").awaitResp()
            fetchSubs()
            view?.stopProgress(false)
        }
    }

    /**
     * Returns null rather than false when variants are not loaded or the name is unknown, so
     * callers must handle null as its own case.
     */
    fun canDropdownHasCustomVariant(name: String?): Boolean? {
        return dropDowns?.find{it.name == name}?.has_free_text
    }

}
