/*
 * Declares the Retrofit endpoints for take-away subscriptions. They cover listing or fetching a
 * user's subscriptions, the products that can replace one, a product's subscription settings, and
 * listing and adding payment cards. They also cover creating, updating, pausing, cancelling and
 * changing the product of a subscription. Every path embeds the shared API_VERSION, so changing
 * that constant moves all of them at once. Each method returns a Deferred, which awaitResp in this
 * package can await to turn any thrown exception into null.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away.subscriptions.api

import com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem
import com.lannoren.appmakerstorenative.data.network.LannorenApi.Companion.API_VERSION
import com.lannoren.appmakerstorenative.gadgets.take_away.subscriptions.subscriptiondetails.multi_card_support.Card
import com.lannoren.appmakerstorenative.gadgets.take_away.subscriptions.subshistory.Subscription

import kotlinx.coroutines.Deferred

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface SubsApi {

    @GET("/native/api/v$API_VERSION/apps/t7hura2iw9yubj/take_away/subscriptions")
    fun getExistingSubscriptions(): Deferred<List<Subscription>>

    /**
     * The id here is a Long, while the other subscription paths take it as a String.
     */
    @GET("/native/api/v$API_VERSION/apps/t7hura2iw9yubj/take_away/subscriptions/{id}")
    fun getExistingSubscriptionById(@Path("id") id: Long): Deferred<Subscription>

    @GET("/native/api/v$API_VERSION/apps/t7hura2iw9yubj/take_away/subscriptions/{id}/group_products")
    fun getAvailableProductsToReplace(@Path("id") subsId: String): Deferred<List<RealmTakeAwayItem>>

    /**
     * Both path values come from the caller: the gadget instance the product was added under and
     * the product itself.
     */
    @GET("/native/api/v$API_VERSION/apps/t7hura2iw9yubj/gadgets/{added-widget-id}/take_away/{productId}/subscription_settings")
    fun getProductSubscriptions(
            @Path("added-widget-id") addedWidgetId: Long,
            @Path("productId") productId: Long
    ): Deferred<ProductSubsDetails>

    @GET("/native/api/v$API_VERSION/apps/t7hura2iw9yubj/take_away/subscriptions/cards_list")
    fun getUserCards(): Deferred<List<Card>>

    /**
     * The response arrives as a loose JSON map rather than a typed model, as with pause, create
     * and update.
     */
    @PUT("/native/api/v$API_VERSION/apps/t7hura2iw9yubj/take_away/subscriptions/{id}/cancel")
    fun cancelSubscription(@Path("id") subsId: String): Deferred<Map<String, Any?>>

    @PUT("/native/api/v$API_VERSION/apps/t7hura2iw9yubj/take_away/subscriptions/{id}/pause")
    fun pauseSubscription(@Path("id") subsId: String): Deferred<Map<String, Any?>>

    /**
     * The body is sent as a flat string-to-string JSON object, and its keys are left to the
     * caller.
     */
    @PUT("/native/api/v$API_VERSION/apps/t7hura2iw9yubj/take_away/subscriptions/{id}/change_product")
    fun replaceProductInSubs(@Path("id") subsId: String, @Body productReplacement: Map<String, String>): Deferred<Any>

    @POST("/native/api/v$API_VERSION/apps/t7hura2iw9yubj/take_away/subscriptions")
    fun createSubscription(@Body subsParams: CreateSubsBody): Deferred<Map<String, Any?>>

    /**
     * Reuses the creation body type, so an update carries the same fields as a new subscription.
     */
    @PUT("/native/api/v$API_VERSION/apps/t7hura2iw9yubj/take_away/subscriptions/{id}")
    fun updateSubscription(@Path("id") subsId: String, @Body subsParams: CreateSubsBody): Deferred<Map<String, Any?>>

    @POST("/native/api/v$API_VERSION/apps/t7hura2iw9yubj/take_away/subscriptions/add_card")
    fun addNewUserCard(@Body addCardToken: Map<String, String>): Deferred<Card>
}
