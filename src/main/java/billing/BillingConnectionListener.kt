package billing

typealias BillingConnectionListener = common.BillingConnectionListener
