/*
 * An empty type carrying no data, passed to ResponseMapper.getStatusCode.
 */
package http;

public final class Response
{
}
