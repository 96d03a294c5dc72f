package enums;

/**
 * The case index a switch over an enum's constants takes: the constant's ordinal (so
 * OxenPush's native event types map to their cases in declaration order), -1 for none.
 */
public class EnumIndex {

    public static int indexOf(Enum<?> value) {
        return value == null ? -1 : value.ordinal();
    }
}
