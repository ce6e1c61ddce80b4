/*
 * Extracts a status code, of any type, from a Response.
 */
package http;

public interface ResponseMapper
{
    Object getStatusCode(Response response);
}
