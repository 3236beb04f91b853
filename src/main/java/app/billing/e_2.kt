package app.billing

typealias e_2 = com.android.billingclient.api.ProductDetails
