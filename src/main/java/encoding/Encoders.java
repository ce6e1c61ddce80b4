/*
 * Holds one JsonEncoder shared by every user of Encoders.ENCODER.
 */
package encoding;

import json.JsonEncoder;

public final class Encoders
{
    public static final JsonEncoder ENCODER = new JsonEncoder();
}
