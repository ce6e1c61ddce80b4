// Stand-in for the purchases service: keeps the last billing update it was handed; nothing is paid.
package com.revenuecat.purchases;

import java.util.List;

import billing.BillingResult;

public final class Purchases
{
    public static final class Companion
    {
        public static BillingResult lastResult;
        public static List lastPurchases;

        public static void onPurchasesUpdated(final BillingResult billingResult, final List purchases) {
            lastResult = billingResult;
            lastPurchases = purchases;
        }
    }
}
