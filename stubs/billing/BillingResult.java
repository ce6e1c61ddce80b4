// Stand-in for Play billing's result of a billing call; nothing is ever paid here.
package billing;

public final class BillingResult
{
}
