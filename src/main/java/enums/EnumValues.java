package enums;

import java.util.Arrays;

/**
 * The persistence cache index manager's requests, in their channel order.
 */
public enum EnumValues
{
    ENABLE_INDEX_AUTO_CREATION,
    DISABLE_INDEX_AUTO_CREATION,
    DELETE_ALL_INDEXES;

    /**
     * A count below three drops later requests, above three pads with null.
     */
    public static EnumValues[] values(final int count) {
        return Arrays.copyOf(values(), count);
    }
}
