// Stand-in for the ad SDK's HTTP methods.
package sdk;

public enum HttpMethod
{
    GET
}
