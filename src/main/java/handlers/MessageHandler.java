/*
 * Handles one incoming channel message and answers it through the Reply.
 */
package handlers;

import messaging.Reply;

public interface MessageHandler
{
    void onMethodCall(Object message, Reply reply);
}
