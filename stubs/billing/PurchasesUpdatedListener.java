// Stand-in for Play billing's purchase-update listener.
package billing;

import java.util.List;

public interface PurchasesUpdatedListener
{
    void onPurchasesUpdated(BillingResult billingResult, List purchases);
}
